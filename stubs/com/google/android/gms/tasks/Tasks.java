// Stand-in for Play services' com.google.android.gms.tasks.Tasks (an AAR): blocking wait on a Task.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    /**
     * Waits on the task's own monitor, so it returns only once whatever completes the task calls
     * notify on that monitor; Play services waits through a completion listener instead.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        synchronized (task) {
            while (!task.isComplete()) {
                task.wait();
            }
        }
        Exception e = task.getException();
        if (e != null) {
            throw new ExecutionException(e);
        }
        return task.getResult();
    }
}
