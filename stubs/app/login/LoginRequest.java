// Stands in for the Facebook SDK's LoginClient.Request under the invented name app.login.LoginRequest: the
// permissions it asks for.
package app.login;

import java.util.Set;

public class LoginRequest {
    public Set<String> permissions;

    public LoginRequest(Set<String> permissions) {
        this.permissions = permissions;
    }
}
