// Stands in for the Facebook SDK's FacebookException (obfuscated com.facebook.m_2).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
