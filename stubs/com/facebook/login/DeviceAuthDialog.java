// Stand-in for the Facebook SDK's device-login dialog fragment, the host of app.login.LoginDialog.
package com.facebook.login;

public class DeviceAuthDialog {
}
