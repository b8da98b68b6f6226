// Stands in for the Facebook SDK's LoginFragment, as far as its progress bar.
package com.facebook.login;

import android.view.View;

public final class LoginFragment {
    public final View progressBar;

    public LoginFragment(View progressBar) {
        this.progressBar = progressBar;
    }
}
