package app.login;

import com.facebook.internal.M_2;

import android.content.Context;
import android.os.Bundle;

public final class LoginWebDialog extends M_2 {
    /**
     * Empty override: any bundle passed to b is ignored.
     */
    @Override
    public final void b(Bundle bundle) {
    }


    /**
     * All arguments go unchanged to M_2.
     */
    public LoginWebDialog(Context context, int requestType, int replyType, int version, String appId, String tag) {
        super(context, requestType, replyType, version, appId, tag);
    }
}
