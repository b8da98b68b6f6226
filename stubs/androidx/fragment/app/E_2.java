// Stands in for androidx.fragment.app.FragmentActivity under its obfuscated name E_2.
package androidx.fragment.app;

public class E_2 extends FragmentActivity {
}
