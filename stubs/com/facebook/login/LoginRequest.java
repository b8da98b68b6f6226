// Stands in for the Facebook SDK's LoginClient.Request under the invented name LoginRequest: the
// permissions it asks for.
package com.facebook.login;

import java.util.Set;

public class LoginRequest {
    public Set<String> permissions;

    public LoginRequest(Set<String> permissions) {
        this.permissions = permissions;
    }
}
