// Stands in for Guava's ImmutableList under media3's shaded, obfuscated name F5.W_2; q is copyOf.
package F5;

import java.util.AbstractList;
import java.util.Collection;

public abstract class W_2<E> extends AbstractList<E> {
    W_2() {}

    @SuppressWarnings("unchecked")
    public static <E> W_2<E> q(Collection<? extends E> elements) {
        return new A0_2<>((E[]) elements.toArray());
    }
}
