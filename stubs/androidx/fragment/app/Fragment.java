// Stand-in for androidx.fragment.app.Fragment (an AAR); mView is its root view once created. The
// product calls it under its real member names (onCreateView, requireContext, childFragmentManager...)
// and, in the options sheet, under the release's obfuscated ones: A = onCreateView, N = onViewCreated, L = onStart, C = onDestroyView,
// C_3 = the arguments, l() = getContext, o() = getResources, R() = requireActivity,
// S() = requireContext, T() = requireView. The real-named callbacks run the obfuscated ones, so a
// subclass may override either. Its FragmentManager drives the callbacks from the host's lifecycle,
// handing a fragment that a re-created activity restores the state it saved.
package androidx.fragment.app;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Implements only LifecycleOwner and ComponentCallbacks; AndroidX's Fragment is also a
 * ViewModelStoreOwner, SavedStateRegistryOwner and ActivityResultCaller.
 */
public class Fragment implements LifecycleOwner, ComponentCallbacks {
    /** The arguments (getArguments). */
    public Bundle C_3;

    FragmentManager fragmentManager;
    FragmentActivity host;
    FragmentManager childManager;
    int state = FragmentManager.INITIALIZING;
    int fragmentId;
    int containerId;
    String tag;
    boolean fromLayout;
    /** The state saved by the fragment this one restores (onSaveInstanceState), or null. */
    Bundle savedState;
    ViewGroup container;
    /** The fragment's root view once created (getView). */
    public View mView;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewOwner viewOwner;

    public Fragment() {
    }

    // --- callbacks, real names

    public void onAttach(Context context) {
    }

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * There is no Fragment(int) content-layout constructor, so the view comes only from A;
     * AndroidX inflates that layout here when one was given and otherwise returns null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return A(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        N(view, savedInstanceState);
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Overrides are never checked for calling super; AndroidX throws SuperNotCalledException when
     * a lifecycle callback such as onStart or onCreate skips it.
     */
    public void onStart() {
        L();
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
        C();
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    // --- callbacks, obfuscated names

    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void N(View view, Bundle savedInstanceState) {
    }

    public void L() {
    }

    public void C() {
    }

    // --- accessors

    public final Bundle getArguments() {
        return C_3;
    }

    public void setArguments(Bundle args) {
        // Refuses new arguments once the fragment is past INITIALIZING; AndroidX only refuses them
        // after its manager has saved state, so an added but unsaved fragment may still take them
        // there.
        if (fragmentManager != null && state > FragmentManager.INITIALIZING) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        C_3 = args;
    }

    public final void V(Bundle args) {
        setArguments(args);
    }

    public final Context getContext() {
        return host;
    }

    public final Context l() {
        return getContext();
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Context S() {
        return requireContext();
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final FragmentActivity R() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final Resources o() {
        return getResources();
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public final View T() {
        return requireView();
    }

    public final int getId() {
        return fragmentId;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return childManager;
    }

    public LayoutInflater getLayoutInflater() {
        LayoutInflater inflater = LayoutInflater.from(requireContext()).cloneInContext(requireContext());
        inflater.setFactory2(childManager.layoutFactory);
        return inflater;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewOwner;
    }

    // --- driven by the FragmentManager

    void performAttach(FragmentManager manager, FragmentActivity activity) {
        fragmentManager = manager;
        host = activity;
        childManager = new FragmentManager(activity, this);
        state = FragmentManager.ATTACHED;
        onAttach(activity);
    }

    void performCreate() {
        state = FragmentManager.CREATED;
        onCreate(savedState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childManager.moveTo(FragmentManager.CREATED);
    }

    void performCreateView(ViewGroup parent) {
        container = parent;
        viewOwner = new ViewOwner();
        mView = onCreateView(getLayoutInflater(), parent, savedState);
        if (mView == null) {
            viewOwner = null;
            return;
        }
        if (parent != null && !fromLayout && mView.getParent() == null) {
            parent.addView(mView);
        }
        onViewCreated(mView, savedState);
        viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    void performActivityCreated() {
        state = FragmentManager.VIEW_CREATED;
        onActivityCreated(savedState);
        childManager.moveTo(FragmentManager.VIEW_CREATED);
    }

    void performStart() {
        state = FragmentManager.STARTED;
        onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        childManager.moveTo(FragmentManager.STARTED);
    }

    void performResume() {
        state = FragmentManager.RESUMED;
        onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        childManager.moveTo(FragmentManager.RESUMED);
    }

    void performPause() {
        childManager.moveTo(FragmentManager.STARTED);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        state = FragmentManager.STARTED;
        onPause();
    }

    void performStop() {
        childManager.moveTo(FragmentManager.VIEW_CREATED);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        state = FragmentManager.VIEW_CREATED;
        onStop();
    }

    void performDestroyView() {
        childManager.moveTo(FragmentManager.CREATED);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        state = FragmentManager.CREATED;
        onDestroyView();
        if (mView != null && container != null && !fromLayout) {
            container.removeView(mView);
        }
        mView = null;
        viewOwner = null;
        container = null;
    }

    void performDestroy() {
        childManager.moveTo(FragmentManager.INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        state = FragmentManager.ATTACHED;
        onDestroy();
    }

    void performDetach() {
        state = FragmentManager.INITIALIZING;
        onDetach();
        host = null;
    }

    void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        childManager.dispatchConfigurationChanged(newConfig);
    }

    void performPictureInPictureModeChanged(boolean inPictureInPicture) {
        onPictureInPictureModeChanged(inPictureInPicture);
        childManager.dispatchPictureInPictureModeChanged(inPictureInPicture);
    }

    private final class ViewOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
