// Stands in for a media3 session lambda (obfuscated Y1.P_2): kind 7 sends the session result of the future
// to the receiver, or -1 when there is none.
package Y1;

import android.os.ResultReceiver;

import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.ListenableFuture;

public final class P_2 implements Runnable {
    public final ListenableFuture<?> a;
    public final ResultReceiver b;
    public final int c;

    public P_2(ListenableFuture<?> future, ResultReceiver receiver, int kind) {
        a = future;
        b = receiver;
        c = kind;
    }

    @Override
    public void run() {
        if (c != 7) {
            return;
        }
        try {
            SessionResult result = (SessionResult) a.get();
            b.send(result.resultCode, result.extras);
        } catch (Exception e) {
            b.send(-1, null);
        }
    }
}
