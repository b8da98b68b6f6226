// Stand-in for AppCompat's AppCompatActivity (an AAR): a FragmentActivity with a support action
// bar, which a theme without an action bar leaves out.
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedArray a = obtainStyledAttributes(new int[] {android.R.attr.windowActionBar});
        if (a.getBoolean(0, true)) {
            actionBar = new ActionBar();
        }
        a.recycle();
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
