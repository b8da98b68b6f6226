// Stand-in for the Facebook SDK's LoginManager. There is no Facebook app to sign in with in this
// build, so an activity result carries no login and is not read.
package app.login;

import O8.c_2;

import android.content.Intent;

public class LoginHandler {
    public void onActivityResult(int resultCode, Intent data, c_2 callback) {
    }
}
