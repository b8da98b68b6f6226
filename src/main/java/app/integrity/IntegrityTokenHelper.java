/*
 * Gets a Play Integrity token synchronously by running the asynchronous request on its own
 * HandlerThread while the caller blocks on a one-shot latch. requestToken posts the starting task
 * to that thread, and handleMessage drives the rest. A provider message (1) issues a token
 * request, whose success and failure come back through TaskCallback as messages 3 and 4. A failure
 * (2 or 4), a token (3) or an empty outcome (5) stores result and releases the latch. The caller
 * then reads result and quits the thread, so each helper serves a single request.
 */
package app.integrity;

import app.dispatch3.ScheduledTask;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import app.youtube.bridge.ComponentHolder;

import java.util.concurrent.CountDownLatch;

import app.player.DetailedError;

import org.json.JSONException;
import org.json.JSONObject;

import app.playerconfig.ByteCodec;
import app.messages.ErrorMessages;
import app.diagnostics.ErrorDetails;
import com.google.android.gms.common.GoogleApiAvailability;

public final class IntegrityTokenHelper implements Handler.Callback {
    /**
     * A count of one means the first terminal message releases the caller; after that, await
     * returns at once, so a second request on this helper would not wait.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    public final Handler handler;
    /**
     * Written on the handler thread before countDown. The latch's happens-before ordering lets
     * requestToken read it safely after await returns.
     */
    public IntegrityResult result = null;
    public final ComponentHolder config;
    public IntegrityTokenHelper(ComponentHolder config) {
        this.config = config;
        // Each helper starts its own thread here, and requestToken quits it on both of its paths.
        HandlerThread thread = new HandlerThread("PlayIntegrityHelperBackgroundThread");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }
    /**
     * Packs the error's fields into a JSON object for the details text. If any put throws, the
     * details fall back to "{}". The result has the outcome's code, no token, the config's
     * auxiliary value and failed true.
     */
    public final IntegrityResult buildResult(DetailedError outcome) {
        String cfg = (String) this.config.auxiliary;
        ErrorDetails err = outcome.details;
        JSONObject json = new JSONObject();
        try {
            json.put("name", (String) err.reason);
            json.put("errorCode", err.code);
            json.put("url", (String) err.info);
            json.put("desc", (String) err.stackTrace);
            json.put("isMuted", err.isMuted);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String jsonStr = json.toString();
        return new IntegrityResult(outcome.code, null, cfg, jsonStr, true);
    }
    public final IntegrityResult requestToken() {
        // A return of 0 means Play services are usable. Any other value skips the request and
        // returns error 1271, with a -1 "not available" detail.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this.config.primary, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
            try {
                this.handler.post(new ScheduledTask(this, 29));
                // If interrupted, the method returns whatever result is set so far, which may be
                // null, and the thread stays interrupted.
                this.latch.await();
            } catch (InterruptedException e) {
                Log.getStackTraceString(e);
                char[] chars = ByteCodec.chars;
                Thread.currentThread().interrupt();
            }
            // The request is done, so the helper's thread ends.
            this.handler.getLooper().quitSafely();
            return this.result;
        }
        // The thread is quit even though nothing was posted, so no helper thread is left running.
        this.handler.getLooper().quitSafely();
        ErrorDetails err = new ErrorDetails(-1, "PlayIntegrity", null, "not available");
        DetailedError outcome = new DetailedError(1271, ErrorMessages.forCode(1271), err);
        return buildResult(outcome);
    }
    // Message codes: 1 provider ready, 2 and 4 failure, 3 token received, 5 no result.
    @Override
    public final boolean handleMessage(Message msg) {
        String str;
        int errorCode;
        int statusCode;
        int what = msg.what;
        ComponentHolder cfg = this.config;
        // Code 1 prepares the token request; codes 2 and 4 fall through to the shared failure
        // handling below.
        if (what != 1) {
            CountDownLatch latch = this.latch;
            if (what != 2) {
                if (what == 3) {
                    str = (String) msg.obj;
                    // A code of -1 and null details mark a successful token result.
                    this.result = new IntegrityResult(-1, str, (String) cfg.auxiliary, null, false);
                    latch.countDown();
                    return true;
                } else {
                    if (what != 4) {
                        if (what != 5) {
                            // Unknown codes are ignored and leave the latch held, so the caller
                            // keeps waiting.
                            return true;
                        }
                        // A null result makes requestToken itself return null.
                        this.result = null;
                        latch.countDown();
                        return true;
                    }
                }
            }
            Exception exception = (Exception) msg.obj;
            Log.getStackTraceString(exception);
            char[] chars = ByteCodec.chars;
            // Only an ApiException carries a Play status code; any other exception gets
            // Integer.MIN_VALUE and so maps to 1270.
            if (exception instanceof ApiException) {
                ApiException apiEx = (ApiException) exception;
                str = "Code " + apiEx.getStatusCode() + ", " + Log.getStackTraceString(exception);
                statusCode = apiEx.getStatusCode();
            } else {
                str = Log.getStackTraceString(exception);
                statusCode = Integer.MIN_VALUE;
            }
            // Maps Play Integrity status codes to the app's error codes.
            switch (statusCode) {
                case Integer.MIN_VALUE:
                    errorCode = 1270;
                    break;
                case -100:
                    errorCode = 1317;
                    break;
                case -19:
                    errorCode = 1320;
                    break;
                case -18:
                    errorCode = 1318;
                    break;
                case -17:
                    errorCode = 1312;
                    break;
                case -16:
                    errorCode = 1319;
                    break;
                case -15:
                    errorCode = 1316;
                    break;
                case -14:
                    errorCode = 1315;
                    break;
                case -12:
                    errorCode = 1313;
                    break;
                case -9:
                    errorCode = 1310;
                    break;
                case -8:
                    errorCode = 1309;
                    break;
                case -7:
                    errorCode = 1308;
                    break;
                case -6:
                    errorCode = 1307;
                    break;
                case -5:
                    errorCode = 1306;
                    break;
                case -3:
                    errorCode = 1304;
                    break;
                case -2:
                    errorCode = 1303;
                    break;
                case -1:
                    errorCode = 1302;
                    break;
                default:
                    errorCode = 1301;
                    break;
            }
            ErrorDetails errorDetails = new ErrorDetails(statusCode, "PlayIntegrity", null, str, false);
            DetailedError outcome = new DetailedError(errorCode, ErrorMessages.forCode(errorCode), errorDetails);
            // Clears the cached provider on the shared holder after any failure, so no later
            // request reuses it.
            IntegrityProviderHolder holder = IntegrityProviderHolder.getInstance((Context) cfg.primary);
            holder.tokenProvider = null;
            this.result = buildResult(outcome);
            latch.countDown();
        } else {
            StandardIntegrityManager.StandardIntegrityTokenProvider provider = (StandardIntegrityManager.StandardIntegrityTokenProvider) msg.obj;
            // The config's secondary value becomes the request hash.
            str = (String) cfg.secondary;
            // For a dotted token, the second part is used as the request hash.
            if (ByteCodec.isJwt(str)) {
                // For "x.y.z", parts[1] is "y".
                String[] parts = str.split("\\.");
                str = parts[1];
            }
            Task task = provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(str).build());
            // Mode 0 turns success into message 3 with the token string; mode 1 turns failure into
            // message 4.
            task.addOnSuccessListener(new TaskCallback(this, 0));
            task.addOnFailureListener(new TaskCallback(this, 1));
        }
        return true;
    }
}
