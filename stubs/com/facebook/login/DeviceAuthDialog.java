// Stand-in for the Facebook SDK's DeviceAuthDialog, the device-login dialog fragment that hosts
// app.login.LoginDialog.
package com.facebook.login;

public class DeviceAuthDialog {
}
