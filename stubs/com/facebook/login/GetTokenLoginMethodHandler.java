// Stands in for the Facebook SDK's GetTokenLoginMethodHandler: its platform service client (the program's
// LoginWebDialog), its login client, and the steps that end or pass on a login (nothing reads their
// outcome back, so they keep none).
package com.facebook.login;

import android.os.Bundle;

import app.login.LoginWebDialog;

public class GetTokenLoginMethodHandler {
    public LoginWebDialog client;
    private final LoginClient loginClient;

    public GetTokenLoginMethodHandler(LoginClient loginClient) {
        this.loginClient = loginClient;
    }

    public LoginClient loginClient() {
        return loginClient;
    }

    public void completeLogin(LoginClient.Request request, Bundle result) {
    }

    public void addLoggingExtra(String key, String value) {
    }
}
