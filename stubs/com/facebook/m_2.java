// Stands in for the Facebook SDK's FacebookException (obfuscated com.facebook.m_2).
package com.facebook;

public class m_2 extends RuntimeException {
    public m_2(String message) {
        super(message);
    }
}
