// Stands in for the Facebook SDK's LoginMethodHandler statics: getUserIDFromSignedRequest reads the user id
// from a signed request, whose second part is base64url JSON.
package com.facebook.login;

import android.util.Base64;

import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class LoginMethodHandler {
    private LoginMethodHandler() {
    }

    public static String getUserIDFromSignedRequest(String signedRequest) {
        if (signedRequest != null && signedRequest.length() != 0) {
            try {
                String[] parts = signedRequest.split("\\.");
                if (parts.length == 2) {
                    byte[] data = Base64.decode(parts[1], Base64.DEFAULT);
                    return new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("user_id");
                }
            } catch (IllegalArgumentException | JSONException e) {
                // Falls to the exception below.
            }
        }
        throw new FacebookException("Failed to retrieve user_id from signed_request");
    }
}
