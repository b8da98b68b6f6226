// Stands in for androidx.fragment.app.SpecialEffectsController: an Operation is one fragment's pending
// visibility change, finalState the state it ends in (an unboxed Operation.State: 0 removed, 1 visible,
// 2 gone, 3 invisible).
package androidx.fragment.app;

public abstract class SpecialEffectsController {
    public static class Operation {
        public final Fragment fragment;
        public final int finalState;

        public Operation(Fragment fragment, int finalState) {
            this.fragment = fragment;
            this.finalState = finalState;
        }
    }
}
