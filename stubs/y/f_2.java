// Stands in for androidx.collection's ArraySet under its obfuscated name: a set that keeps its elements in
// insertion order; the constructor takes the initial capacity.
package y;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class f_2<E> extends AbstractSet<E> {
    private final LinkedHashSet<E> elements;

    public f_2(int capacity) {
        elements = new LinkedHashSet<>(Math.max(capacity, 1));
    }

    @Override
    public boolean add(E element) {
        return elements.add(element);
    }

    @Override
    public Iterator<E> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}
