// Stands in for Flutter's MethodCall.
package io.flutter.plugin.common;

public final class ControllerVisibilityListener {
    public final String method;
    public final Object arguments;

    public ControllerVisibilityListener(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
