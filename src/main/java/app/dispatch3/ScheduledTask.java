package app.dispatch3;

import android.content.Context;

import app.integrity.IntegrityProviderHolder;
import app.integrity.IntegrityTokenHelper;
import app.integrity.TaskCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

/** Steps posted as (owner, kind) runnables; the kind selects the step. */
public final class ScheduledTask implements Runnable {
    public final Object owner;
    public final int kind;
    public ScheduledTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
    @Override
    public void run() {
        switch (kind) {
            case 29:
                prepareIntegrityProvider((IntegrityTokenHelper) owner);
                return;
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }
    /**
     * Hands the helper a token provider as message 1: the one a former request prepared, or a new one
     * for the cloud project, which is kept for later requests. A failed preparation is message 2.
     */
    private static void prepareIntegrityProvider(IntegrityTokenHelper helper) {
        Context context = (Context) helper.config.primary;
        IntegrityProviderHolder holder = IntegrityProviderHolder.getInstance(context);
        StandardIntegrityManager.StandardIntegrityTokenProvider provider = holder.tokenProvider;
        if (provider != null) {
            helper.handler.obtainMessage(1, provider).sendToTarget();
            return;
        }
        Task<StandardIntegrityManager.StandardIntegrityTokenProvider> task;
        try {
            long cloudProject = Long.parseLong((String) helper.config.auxiliary);
            task = IntegrityManagerFactory.createStandard(context).prepareIntegrityToken(
                    StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(cloudProject).build());
        } catch (RuntimeException e) {
            // A cloud project that is no number fails like a preparation, so the caller is released.
            helper.handler.obtainMessage(2, e).sendToTarget();
            return;
        }
        task.addOnSuccessListener(prepared -> holder.tokenProvider = prepared);
        TaskCallback callback = new TaskCallback(helper, 2);
        task.addOnSuccessListener(callback);
        task.addOnFailureListener(callback);
    }
}
