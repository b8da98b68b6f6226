// Stand-in for androidx.lifecycle.MutableLiveData under its obfuscated name C_2: j is setValue.
package androidx.lifecycle;

public class C_2 {
    private Object value;

    public void j(Object value) {
        this.value = value;
    }
}
