// Stand-in for Guava's Function under the invented name app.common.Transform: maps one value to another.
package app.common;

public interface Transform {
    Object apply(Object value);
}
