/*
 * Interface with two methods: one takes a Context, an a_2 and an e_2; the other takes only an e_2.
 */
package app.callback;

import G8.e_2;

import S0.a_2;

import android.content.Context;

public interface LoginCallback {
    void startLogin(Context context, a_2 host, e_2 listener);


    void onLoginResult(e_2 result);
}
