// Stand-in for gms FIDO's client (shipped name zzp): service = the bound FIDO service.
package com.google.android.gms.internal.fido;

public class zzp {
    public final Object service;

    public zzp(Object service) {
        this.service = service;
    }
}
