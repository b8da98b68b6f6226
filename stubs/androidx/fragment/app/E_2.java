// Stand-in for androidx.fragment's FragmentActivity (an AAR) under its obfuscated name: an Activity.
package androidx.fragment.app;

import android.app.Activity;

public class E_2 extends Activity {
}
