// Stand-in for androidx.lifecycle.MutableLiveData under its obfuscated name C_2: j is setValue.
package androidx.lifecycle;

public class C_2 extends MutableLiveData<Object> {
}
