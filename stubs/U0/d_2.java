// Stand-in for an obfuscated media3 map: a LinkedHashMap with the given capacity, load factor and order.
package U0;

import java.util.LinkedHashMap;

public final class d_2 extends LinkedHashMap<Object, Object> {
    public d_2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
