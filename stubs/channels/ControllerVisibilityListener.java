// Stands in for Flutter's MethodCall (io.flutter.plugin.common.MethodCall); the code names it so.
package channels;

public final class ControllerVisibilityListener {
    public final String method;
    public final Object arguments;

    public ControllerVisibilityListener(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
