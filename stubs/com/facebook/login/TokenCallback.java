// Stands in for a Facebook SDK login lambda, GetTokenLoginMethodHandler's callback of the user-info request:
// kind 4 takes the user info of a token login; its user id completes the login, and a failure passes it on.
package com.facebook.login;

import android.os.Bundle;

import org.json.JSONObject;

public final class TokenCallback {
    public final Bundle result;
    public final GetTokenLoginMethodHandler handler;
    public final LoginClient.Request request;
    public final int kind;

    public TokenCallback(Bundle result, GetTokenLoginMethodHandler handler, LoginClient.Request request, int kind) {
        this.result = result;
        this.handler = handler;
        this.request = request;
        this.kind = kind;
    }

    public void onSuccess(JSONObject userInfo) {
        if (kind == 4) {
            result.putString("com.facebook.platform.extra.USER_ID", userInfo == null ? null : userInfo.optString("id"));
            handler.completeLogin(request, result);
        }
    }

    public void onFailure(RuntimeException error) {
        if (kind == 4) {
            handler.loginClient().tryNextHandler();
        }
    }
}
