/*
 * PlatformServiceClient subclass that adds no behaviour of its own.
 */
package app.login;

import com.facebook.internal.PlatformServiceClient;

import android.content.Context;
import android.os.Bundle;

public final class LoginWebDialog extends PlatformServiceClient {
    /**
     * b has an empty body, so any bundle delivered to it is dropped.
     */
    @Override
    public final void b(Bundle bundle) {
    }


    /**
     * All arguments go unchanged to PlatformServiceClient.
     */
    public LoginWebDialog(Context context, int requestType, int replyType, int version, String appId, String tag) {
        super(context, requestType, replyType, version, appId, tag);
    }
}
