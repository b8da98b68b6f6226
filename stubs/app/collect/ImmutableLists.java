// Stand-in for Guava's ImmutableList.copyOf under the invented name app.collect.ImmutableLists.
package app.collect;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static <E> List<E> copyOf(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }
}
