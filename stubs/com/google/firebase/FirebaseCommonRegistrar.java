// Stands in for Firebase's FirebaseCommonRegistrar (served only as an AAR): a is its safeValue, which makes
// a value fit a user agent.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
