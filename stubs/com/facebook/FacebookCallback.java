// Stand-in for the Facebook SDK's FacebookCallback (obfuscated), the login result callback.
package com.facebook;

public interface FacebookCallback {
}
