/*
 * Checks that a login-status request made through LoginManager reaches a simulated Facebook
 * platform service, and that the service's reply bundle becomes the Flutter MethodChannel.Result
 * answer: a success carrying a token map, a FAILED error or a CANCELLED error. installFacebookApp
 * registers the service and its intent filter with Robolectric's package manager, and routes
 * binding for that intent to a Messenger whose handler answers with facebookReply. loginStatus
 * stores the reply in that shared field, starts the request and idles the main looper so the whole
 * exchange finishes before the answer list is read.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login-status request: the Facebook app's reply answers the Flutter result through FacebookLoginHandler. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read by the service handler at reply time, not at bind time, so loginStatus must set it
     * before each request; every call replaces the previous reply.
     */
    private Bundle facebookReply;

    /** The Facebook app on the device: its platform service answers every request with facebookReply. */
    @Before
    public void installFacebookApp() {
        // The asserted applicationId in the token map comes back as this value.
        FacebookSdk.appId = "fb-1";
        ComponentName service = new ComponentName("com.facebook.katana", "com.facebook.katana.platform.PlatformService");
        // The service and its filter let the platform intent resolve to this component on the
        // simulated device.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.facebook.platform.PLATFORM_SERVICE"));
        Messenger facebook = new Messenger(new Handler(Looper.getMainLooper(), request -> {
            // Answers with the request's code plus one, so a request with code 10 gets a reply
            // with code 11, carrying the current facebookReply as its data.
            Message answer = Message.obtain(null, request.what + 1);
            answer.setData(facebookReply);
            try {
                // Replies to the Messenger the request names; a RemoteException fails the test as
                // an AssertionError instead of leaving the answer empty.
                request.replyTo.send(answer);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        // Any bindService for this intent, restricted to this package, connects to the Messenger's
        // binder, so the SDK's request reaches the handler above inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.facebook.platform.PLATFORM_SERVICE").setPackage("com.facebook.katana"), service, facebook.getBinder());
    }

    @Test
    public void loginStatusAnswersTheTokenFailedOrCancelled() {
        Bundle loggedIn = new Bundle();
        loggedIn.putString("com.facebook.platform.extra.ACCESS_TOKEN", "tok-1");
        loggedIn.putStringArrayList("com.facebook.platform.extra.PERMISSIONS", new ArrayList<>(List.of("email")));
        loggedIn.putString("signed request", "sig.eyJ1c2VyX2lkIjoiNDIifQ==");
        // The expiry is given in seconds, while the token map reports milliseconds: 1_700_000_000
        // s becomes 1_700_000_000_000 ms.
        loggedIn.putLong("com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", 1_700_000_000L);
        Map<?, ?> token = (Map<?, ?>) loginStatus(loggedIn).get(1);
        assertEquals(List.of("tok-1", "42", "fb-1", 1_700_000_000_000L, List.of("email")),
                Arrays.asList(token.get("token"), token.get("userId"), token.get("applicationId"), token.get("expires"), token.get("grantedPermissions")));
        // A successful answer also makes the token current in the SDK's token manager.
        assertEquals("tok-1", AccessTokenManager.Companion.getInstance().currentAccessToken.token);
        // A token without an expiry does not expire.
        loggedIn.remove("com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH");
        assertEquals(Long.MAX_VALUE, ((Map<?, ?>) loginStatus(loggedIn).get(1)).get("expires"));

        Bundle error = new Bundle();
        error.putString("com.facebook.platform.status.ERROR_TYPE", "ProtocolError");
        error.putString("com.facebook.platform.status.ERROR_DESCRIPTION", "bad request");
        // The message joins the error type and the description with ": ".
        assertEquals(List.of("FAILED", "ProtocolError: bad request"), loginStatus(error));

        Bundle noUser = new Bundle();
        noUser.putStringArrayList("com.facebook.platform.extra.PERMISSIONS", new ArrayList<>(List.of("email")));
        // A reply that holds permissions but no token is answered as a cancel, not as a failure.
        assertEquals(List.of("CANCELLED", "User has cancelled login with facebook"), loginStatus(noUser));
    }

    /** Asks for the login status as the Facebook auth plugin does and returns the Flutter result's answer. */
    private List<Object> loginStatus(Bundle reply) {
        facebookReply = reply;
        // success adds "success" and then the result, so index 1 holds the token map; error adds
        // the code and the message; notImplemented adds nothing, which leaves the list empty.
        List<Object> answer = new ArrayList<>();
        new LoginManager().retrieveLoginStatus(app, new LoginStatusCallback(new MethodChannel.Result() {
            @Override public void success(Object result) { answer.addAll(Arrays.asList("success", result)); }
            @Override public void error(String code, String message, Object details) { answer.addAll(List.of(code, message)); }
            @Override public void notImplemented() {}
        }));
        // The service's reply and the callback run as main-looper messages; without idling, the
        // answer would still be empty when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }
}
