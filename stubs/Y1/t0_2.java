// Stands in for media3's MediaSession.ControllerInfo (obfuscated Y1.t0_2): b is the controller's interface
// version, 0 for a legacy controller.
package Y1;

public final class t0_2 {
    public final int b;

    public t0_2(int interfaceVersion) {
        b = interfaceVersion;
    }
}
