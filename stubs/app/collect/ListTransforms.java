// Stand-in for Guava's Lists.transform, function first, under the invented name app.collect.ListTransforms.
package app.collect;

import app.common.Transform;

import com.google.common.collect.Lists;

import java.util.List;

public final class ListTransforms {
    private ListTransforms() {
    }

    public static List<Object> transform(Transform function, List<?> list) {
        return Lists.transform(list, function::apply);
    }
}
