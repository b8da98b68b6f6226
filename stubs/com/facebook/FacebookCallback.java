// Stand-in for the Facebook SDK's FacebookCallback, the login result callback.
package com.facebook;

public interface FacebookCallback {
}
