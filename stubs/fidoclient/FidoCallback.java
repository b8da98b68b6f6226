// Stand-in for gms FIDO's result callback: hands the service's answer to the task source.
package fidoclient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FidoCallback {
    private final TaskCompletionSource<Object> source;

    public FidoCallback(TaskCompletionSource<Object> source) {
        this.source = source;
    }

    public void deliver(Object result) {
        source.setResult(result);
    }
}
