package support;

/** A crash-reporting helper of the given kind, kept by CrashHandler. */
public final class CrashHelper {
    public final int kind;

    public CrashHelper(int kind) {
        this.kind = kind;
    }
}
