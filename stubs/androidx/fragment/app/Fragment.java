// Stands in for androidx.fragment.app.Fragment; mView = the fragment's root view once created.
package androidx.fragment.app;

import android.view.View;

public class Fragment {
    public View mView;
}
