// Stand-in for the Kotlin runtime's Ref.ObjectRef under the release's obfuscated name s_2: a
// mutable cell a lambda captures.
package kotlin.jvm.internal;

public final class s_2 {
    public Object element;
}
