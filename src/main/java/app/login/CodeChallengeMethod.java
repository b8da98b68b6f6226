/*
 * Enum with two constants, S256 and PLAIN, and no further state.
 */
package app.login;

public enum CodeChallengeMethod {
    S256,
    PLAIN;

    private CodeChallengeMethod() {
    }
}
