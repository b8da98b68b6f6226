// Stands in for media3's MediaSessionLegacyStub.SessionTask (obfuscated Y1.J0_2): a task run for a
// controller.
package Y1;

public interface J0_2 {
    void g(t0_2 controller);
}
