// Stand-in for androidx.fragment.app.FragmentManager (an AAR): holds the fragments of an activity
// or of a parent fragment, moves them through their lifecycle as the host's state changes, puts
// their views into their containers, and builds fragments that a layout declares with a
// <fragment> tag. C(id) is the release's obfuscated findFragmentById. The activity's manager saves the
// fragments added by transactions (class, container, tag and onSaveInstanceState's bundle) and adds
// them again, each with its saved state, when the activity is re-created.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int VIEW_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    final FragmentActivity activity;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    int state = INITIALIZING;

    final LayoutInflater.Factory2 layoutFactory = new LayoutInflater.Factory2() {
        @Override
        public View onCreateView(View parentView, String name, Context context, AttributeSet attrs) {
            return inflateFragment(parentView, name, context, attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return inflateFragment(null, name, context, attrs);
        }
    };

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        // Only added fragments are searched here; FragmentManager.findFragmentById also searches
        // its other active fragments after the added ones.
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.fragmentId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment C(int id) {
        return findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    void addFragment(Fragment f, int containerId, String tag) {
        // A fragment already added to this same manager passes this check and is listed again; the
        // library throws for that case too.
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        // Tag and container id are simply overwritten here; the library throws
        // IllegalStateException when the fragment already has a different tag or container id.
        f.tag = tag;
        if (containerId != 0) {
            f.containerId = containerId;
            f.fragmentId = containerId;
        }
        added.add(f);
        f.performAttach(this, activity);
        moveFragment(f, state);
    }

    void removeFragment(Fragment f) {
        if (!added.contains(f)) {
            return;
        }
        moveFragment(f, INITIALIZING);
        added.remove(f);
        f.fragmentManager = null;
    }

    void moveTo(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            moveFragment(f, newState);
        }
        if (newState == INITIALIZING) {
            for (Fragment f : new ArrayList<>(added)) {
                added.remove(f);
                f.fragmentManager = null;
            }
        }
    }

    private void moveFragment(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case INITIALIZING:
                    f.performAttach(this, activity);
                    break;
                case ATTACHED:
                    f.performCreate();
                    break;
                case CREATED:
                    if (f.mView == null) {
                        f.performCreateView(findContainer(f.containerId));
                    }
                    f.performActivityCreated();
                    break;
                case VIEW_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state) {
                case RESUMED:
                    f.performPause();
                    break;
                case STARTED:
                    f.performStop();
                    break;
                case VIEW_CREATED:
                    f.performDestroyView();
                    break;
                case CREATED:
                    f.performDestroy();
                    break;
                default:
                    f.performDetach();
                    break;
            }
        }
    }

    private ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View root = parent != null ? parent.getView() : activity.getWindow().getDecorView();
        View found = root != null ? root.findViewById(id) : null;
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    /** A <fragment> tag: the named fragment is created, added under the tag's id and its view returned in place. */
    View inflateFragment(View parentView, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        String className = attrs.getAttributeValue(null, "class");
        if (className == null) {
            className = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        // A new fragment is always made here; the library first reuses a restored fragment with
        // the same id, tag or container, and throws when the tag gives no id or tag and the parent
        // has no id.
        Fragment f = instantiate(context, className);
        f.fromLayout = true;
        f.fragmentId = id;
        f.containerId = parentView != null ? parentView.getId() : 0;
        f.tag = tag;
        added.add(f);
        f.performAttach(this, activity);
        f.onInflate(context, attrs, null);
        moveFragment(f, CREATED);
        f.performCreateView(parentView instanceof ViewGroup ? (ViewGroup) parentView : null);
        if (f.mView == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (id != View.NO_ID) {
            f.mView.setId(id);
        }
        View created = f.mView;
        moveFragment(f, state);
        return created;
    }

    ArrayList<Bundle> saveState() {
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment f : added) {
            // Layout fragments are left out here; the library saves them too and matches them
            // again when the layout is re-inflated.
            if (f.fromLayout) {
                continue;
            }
            Bundle entry = new Bundle();
            entry.putString("class", f.getClass().getName());
            entry.putInt("container", f.containerId);
            entry.putString("tag", f.tag);
            Bundle state = new Bundle();
            f.onSaveInstanceState(state);
            entry.putBundle("state", state);
            saved.add(entry);
        }
        return saved;
    }

    void restoreState(ArrayList<Bundle> saved) {
        for (Bundle entry : saved) {
            Fragment f = instantiate(activity, entry.getString("class"));
            f.savedState = entry.getBundle("state");
            addFragment(f, entry.getInt("container"), entry.getString("tag"));
        }
    }

    private static Fragment instantiate(Context context, String className) {
        try {
            return (Fragment) Class.forName(className, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(added)) {
            f.performConfigurationChanged(newConfig);
        }
    }

    void dispatchPictureInPictureModeChanged(boolean inPictureInPicture) {
        for (Fragment f : new ArrayList<>(added)) {
            f.performPictureInPictureModeChanged(inPictureInPicture);
        }
    }
}
