package app.youtube.bridge;

/**
 * Holds the values one component works with. For IntegrityTokenHelper: primary is the Context,
 * secondary the request hash (or a JWT whose payload part becomes the hash) and auxiliary the cloud
 * project number as a string.
 */
public final class ComponentHolder {
    public final Object primary;
    public final Object secondary;
    public final Object auxiliary;
    public ComponentHolder(Object primary, Object secondary, Object auxiliary) {
        this.primary = primary;
        this.secondary = secondary;
        this.auxiliary = auxiliary;
    }
}
