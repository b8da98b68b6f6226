/*
 * Carries the outcome of one integrity request. A success has a token and failed false; a failure
 * has failed true, an app error code and a JSON details string.
 */
package app.integrity;

import java.io.Serializable;

public final class IntegrityResult implements Serializable {
    public final int code;
    public final boolean failed;
    public final String token;
    public final String cloudProject;
    public final String details;
    public IntegrityResult(int code, String token, String cloudProject, String details, boolean failed) {
        this.token = token;
        this.cloudProject = cloudProject;
        this.failed = failed;
        this.code = code;
        this.details = details;
    }
    /**
     * Yields the token, or the text "null" for a failed result.
     */
    @Override
    public final String toString() {
        String str = this.token;
        return str == null ? "null" : str;
    }
}
