// Stand-in for androidx.mediarouter's MediaRouteSelector (an AAR): the route categories a route
// button offers.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> categories;

    public MediaRouteSelector(List<String> categories) {
        this.categories = new ArrayList<>(categories);
    }

    public List<String> getControlCategories() {
        return categories;
    }
}
