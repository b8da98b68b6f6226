package frames;

/** Tells the stack frames of the SDK's own code, whose crashes the SDK reports. */
public final class FrameMatcher {
    private FrameMatcher() {}

    public static boolean isReportable(StackTraceElement frame) {
        return frame.getClassName().startsWith("com.ralronia.aegis.");
    }
}
