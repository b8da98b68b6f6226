// Stand-in for Firebase's com.google.firebase.inject.Provider: supplies a value on demand.
package app.inject;

public interface Provider {
    Object get();
}
