// Stand-in for core-library desugaring's ConcurrentHashMap (j$.util.concurrent), the JDK map.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
