// Stand-in for a result that holds a map, and the listener told of it.
package mapping;

import java.util.Map;

public class MappedResult {
    public final Map<?, ?> map;
    public MappedResultListener listener;

    public MappedResult(Map<?, ?> map) {
        this.map = map;
    }
}
