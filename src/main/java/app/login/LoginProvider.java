/*
 * Two provider constants whose toString returns their lowercase label, e.g. FACEBOOK prints
 * "facebook".
 */
package app.login;

public enum LoginProvider {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    public final String label;

    private LoginProvider(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
