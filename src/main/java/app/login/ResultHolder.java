/*
 * Holds one ResultDelegate in a final field set at construction.
 */
package app.login;

public final class ResultHolder {
    public final ResultDelegate delegate;

    public ResultHolder(ResultDelegate delegate) {
        this.delegate = delegate;
    }
}
