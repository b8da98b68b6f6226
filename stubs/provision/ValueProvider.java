// Stand-in for a provider of one value.
package provision;

public interface ValueProvider {
    Object get();
}
