// Stand-in for a media3 holder (an AAR) of a resource that is released when it is handed back.
package app.sdk.init;

public final class ReleaseTarget {
    public Resource resource;

    public interface Resource {
        void release();
    }
}
