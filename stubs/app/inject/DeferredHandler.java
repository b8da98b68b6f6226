// Stand-in for Firebase's Deferred.DeferredHandler: receives the provider once it is available.
package app.inject;

public interface DeferredHandler {
    void dispatch(Provider provider);
}
