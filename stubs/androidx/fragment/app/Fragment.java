// Stands in for androidx.fragment's Fragment (served only as an AAR); its members are added with the code
// that calls them.
package androidx.fragment.app;

public class Fragment {
}
