// Stands in for Guava's ImmutableList under media3's shaded, obfuscated name F5.W_2 (its generics are
// gone, as the code uses it raw); q is copyOf, b the empty iterator.
package F5;

import java.util.AbstractList;
import java.util.Collection;

public abstract class W_2 extends AbstractList<Object> {
    public static final S_2 b = new S_2();

    W_2() {}

    public static W_2 q(Collection<?> elements) {
        return new A0_2(elements.toArray());
    }
}
