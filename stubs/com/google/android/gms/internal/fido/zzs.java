// Stand-in for gms FIDO's service interface (shipped name zzs): zzc starts a request whose answer
// reaches the callback.
package com.google.android.gms.internal.fido;

import fidoclient.FidoCallback;
import fidorequest.FidoRequestOptions;

public interface zzs {
    void zzc(FidoCallback callback, FidoRequestOptions options);
}
