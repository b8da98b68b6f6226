// Stands in for play-services-auth's UserRecoverableAuthException: a is its recovery intent, b how it was made.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception {
    public enum Kind { LEGACY, AUTH_INSTANTIATION, PENDING_INTENT }

    public final Intent a;
    public final Kind b;

    public UserRecoverableAuthException(String message, Intent intent, Kind kind) {
        super(message);
        a = intent;
        b = kind;
    }
}
