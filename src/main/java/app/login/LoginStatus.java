/*
 * Three constants, each carrying a lowercase string value, such as CANCEL with "cancel".
 */
package app.login;

public enum LoginStatus {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String value;

    private LoginStatus(String value) {
        this.value = value;
    }
}
