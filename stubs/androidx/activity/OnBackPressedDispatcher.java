// Stand-in for androidx.activity.OnBackPressedDispatcher (an AAR): a back press goes to the last
// added enabled callback whose owner is started, else to the fallback (the activity's own back).
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/**
 * Unlike androidx, this stub has no predictive back hooks and no addCallback without an owner, so
 * a callback only hears presses while its owner is started.
 */
public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> active = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                if (!active.contains(callback)) {
                    active.add(callback);
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                active.remove(callback);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                callback.remove();
            }
        };
        lifecycle.addObserver(observer);
        callback.cancellables.add(() -> {
            active.remove(callback);
            lifecycle.removeObserver(observer);
        });
    }

    public void onBackPressed() {
        for (int i = active.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = active.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }
}
