/*
 * Dialog tied to a DeviceAuthDialog host; a back press null-checks the host, then runs the default
 * Dialog behaviour.
 */
package app.login;

import android.app.Dialog;

import com.facebook.login.DeviceAuthDialog;

public final class LoginDialog extends Dialog {
    public final DeviceAuthDialog host;

    public LoginDialog(DeviceAuthDialog host, androidx.fragment.app.FragmentActivity context) {
        super(context, 2132018395);
        this.host = host;
    }

    @Override
    public final void onBackPressed() {
        this.host.getClass();
        super.onBackPressed();
    }
}
