/*
 * Brings Play task listener callbacks back onto IntegrityTokenHelper's handler thread as Messages,
 * so handleMessage processes every outcome on one thread. In mode 0 a success sends code 3 with
 * the token string; other modes send code 1 with the provider. In mode 1 a failure sends code 4;
 * other modes send code 2. Both failure codes carry the exception as the message object.
 */
package app.integrity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;

// Forwards task results to the helper's handler as messages; the mode selects the message codes.
public final class TaskCallback implements OnSuccessListener, OnFailureListener {
    public final IntegrityTokenHelper helper;
    public final int mode;
    public TaskCallback(IntegrityTokenHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }
    @Override
    public void onFailure(Exception e) {
        switch (mode) {
            case 1:
                this.helper.handler.obtainMessage(4, e).sendToTarget();
                return;
            default:
                this.helper.handler.obtainMessage(2, e).sendToTarget();
                return;
        }
    }
    @Override
    public void onSuccess(Object obj) {
        switch (mode) {
            case 0:
                StandardIntegrityManager.StandardIntegrityToken token = (StandardIntegrityManager.StandardIntegrityToken) obj;
                this.helper.handler.obtainMessage(3, token.token()).sendToTarget();
                return;
            default:
                StandardIntegrityManager.StandardIntegrityTokenProvider provider = (StandardIntegrityManager.StandardIntegrityTokenProvider) obj;
                this.helper.handler.obtainMessage(1, provider).sendToTarget();
                return;
        }
    }
}
