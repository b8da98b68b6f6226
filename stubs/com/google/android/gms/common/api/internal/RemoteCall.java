// Stand-in for Play services' RemoteCall (an AAR): a call on a bound client whose answer completes
// the task source.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteCall<A, R> {
    void accept(A client, TaskCompletionSource<R> source) throws android.os.RemoteException;
}
