// Stand-in for Firebase's Provider: a value made on first use.
package deferred;

public interface LazyValue {
    Object get();
}
