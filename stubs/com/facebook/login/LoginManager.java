// Stand-in for the Facebook SDK's LoginManager. There is no Facebook app to sign in with in this
// build, so an activity result carries no login and is not read. retrieveLoginStatus asks the Facebook
// app's platform service (PlatformServiceClient) for its logged-in user, and the status client's
// completion (FacebookLoginHandler) answers the callback's Flutter result.
package com.facebook.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.login.FacebookLoginHandler;

import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.PlatformServiceClient;

import io.flutter.plugin.common.MethodChannel;

import java.util.UUID;

public class LoginManager {
    public void onActivityResult(int resultCode, Intent data, FacebookCallback callback) {
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        String appId = FacebookSdk.getApplicationId();
        String loggerId = UUID.randomUUID().toString();
        PlatformServiceClient client = new PlatformServiceClient(context, 0x10011, 0x10012, 20170411, appId, UUID.randomUUID().toString()) {
            @Override
            public void b(Bundle bundle) {
                bundle.putString("com.facebook.platform.extra.LOGGER_REF", loggerId);
            }
        };
        client.listener = new FacebookLoginHandler(loggerId, new LoginLogger(new InternalAppEventsLogger()), callback, appId);
        if (!client.start()) {
            ((MethodChannel.Result) callback.a).error("FAILED", "No Facebook app to ask for the login status", null);
        }
    }
}
