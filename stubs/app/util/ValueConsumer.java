// Stand-in for a library Consumer under the invented name app.util.ValueConsumer: takes one value.
package app.util;

public interface ValueConsumer {
    void accept(Object value);
}
