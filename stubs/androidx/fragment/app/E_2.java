// Stands in for androidx.fragment.app.FragmentActivity (here under its obfuscated name E_2).
package androidx.fragment.app;

import android.app.Activity;

public class E_2 extends Activity {
}
