// Stands in for Guava's UnmodifiableListIterator under media3's shaded, obfuscated name F5.S_2, the type of
// ImmutableList's empty iterator W_2.b; none of its members is called.
package F5;

public final class S_2 {
}
