// Stand-in for Firebase's com.google.firebase.components.ComponentContainer: hands out the components
// a factory depends on.
package app.container;

public interface ComponentContainer {
    Object get(Class<?> type);
}
