/*
 * One class serves four unrelated callbacks by keeping four untyped final fields and casting them
 * differently in each method. apply checks a player result and may pass a string id to a
 * controller session. completed turns a platform login-status bundle into an AccessToken or an
 * error reply on a Flutter result. g sends a SessionCommand and can report to a ResultReceiver.
 * onMethodCall routes Flutter channel calls to an OfflineMediaManager and the download service.
 * The constructor used decides which method the instance can serve, because a field of the wrong
 * type makes that method's cast throw ClassCastException.
 */
package app.login;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.LoginEventParams;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginMethodHandler;

import E0.M_2;

import Y1.J0_2;
import Y1.K0_2;
import Y1.P_2;
import Y1.b0_2;
import Y1.c0_2;
import Y1.k0;
import Y1.t0_2;
import Y1.v0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.media3.session.SessionCommand;

import app.adapter.ControllerVisibilityListener;
import app.callbacks.SimpleCallback;
import app.dispatch.DispatchTask;
import app.dispatch.OfflineMediaManager;
import app.download.DownloadSession;
import app.youtube.bridge.DatabaseHolder;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import util.Logger2;

public final class FacebookLoginHandler implements PlatformServiceClient.CompletedListener, MethodChannel.MethodCallHandler, AsyncFunction, J0_2 {
    public final Object mediaId;
    public final Object request;
    public final Object downloadManager;
    public final Object listener;

    @Override
    public final ListenableFuture apply(Object input) {
        Y1.t_2 playerInfo = (Y1.t_2) input;
        // Only a zero status with a non-null c whose d.q is Boolean TRUE takes the dispatch path;
        // every other input leaves through the status mapping at the end.
        if (playerInfo.a == 0) {
            Object playerValue = playerInfo.c;
            if (playerValue != null) {
                Boolean connectionInfoIsPlaying = ((M_2) playerValue).d.q;
                // A null q counts as false here, so the unboxing never throws.
                if (connectionInfoIsPlaying != null && connectionInfoIsPlaying) {
                    t0_2 connectionInfo = (t0_2) this.request;

                    // The labelled block lets the controller search abandon dispatch with break
                    // and still return the success result below.
                    dispatch:
                    {
                        // A connection whose b is zero gets no dispatch, yet the method still
                        // returns the success result.
                        if (connectionInfo.b != 0) {
                            v0_2 thisControllerInfo = (c0_2) this.downloadManager;
                            // getClass() acts as a null check: a null controller throws
                            // NullPointerException before any work.
                            thisControllerInfo.getClass();
                            String id = (String) this.mediaId;
                            // TextUtils.isEmpty is true for null as well as for an empty id, so
                            // both throw IllegalArgumentException out of apply instead of giving a
                            // failed future.
                            if (TextUtils.isEmpty(id)) {
                                throw new IllegalArgumentException();
                            }

                            k0 session = thisControllerInfo.a;
                            // The substitution happens only when session.y and
                            // session.i(connectionInfo) both hold; otherwise the original
                            // connection is used.
                            if (session.y && session.i(connectionInfo)) {
                                // Redirect to the first controller accepted by the session; skip if none is.
                                ImmutableList<t0_2> ls2 = session.h.g.u();
                                t0_2 found = null;

                                for (int tIdx = 0; tIdx < ls2.size(); ++tIdx) {
                                    t0_2 connectionInfoConnectionInfo = ls2.get(tIdx);
                                    if (k0.k(connectionInfoConnectionInfo)) {
                                        found = connectionInfoConnectionInfo;
                                        break;
                                    }
                                }

                                if (found == null) {
                                    break dispatch;
                                }
                                connectionInfo = found;
                            }

                            // The id and the b0_2 listener go to session.c wrapped in an H8.p_2,
                            // for whichever connection was chosen.
                            session.c(connectionInfo, new H8.p_2(session, id, (b0_2) this.listener, 8));
                        }
                    }

                    // Success carries status 0 and the current SystemClock.elapsedRealtime(),
                    // whether or not anything was dispatched above.
                    return Futures.immediateFuture(new Y1.t_2(0, SystemClock.elapsedRealtime(), null, null, null, 1));
                }
            }
        }

        // A zero status that reaches this point means the c/q check failed, so it becomes -3;
        // non-zero statuses pass through unchanged, e.g. 0 gives -3 and -2 stays -2, before
        // Y1.t_2.b builds the result.
        int status = playerInfo.a;
        status = status == 0 ? -3 : status;
        return Futures.immediateFuture(Y1.t_2.b(status));
    }

    @Override
    public void completed(Bundle result) {
        // The fields are read in the roles the login constructor gave them; callback gets exactly
        // one success or error reply on every path below.
        String loggerId = (String) this.mediaId;
        LoginLogger logger = (LoginLogger) this.downloadManager;
        LoginStatusCallback callbackManager = (LoginStatusCallback) this.listener;
        String appId = (String) this.request;
        MethodChannel.Result callback = (MethodChannel.Result) callbackManager.a;
        // A null bundle is treated like a user cancel: logCancel, then a CANCELLED error.
        if (result != null) {
            String errorCode = result.getString("com.facebook.platform.status.ERROR_TYPE");
            String errorMessage = result.getString("com.facebook.platform.status.ERROR_DESCRIPTION");
            InternalAppEventsLogger appEventsLogger = logger.eventLogger;
            // An error type in the bundle takes precedence over any token it also carries.
            if (errorCode != null) {
                // Type and description are joined with ": "; a missing description prints as null,
                // so type "X" alone gives "X: null".
                FacebookException exception = new FacebookException(errorCode + ": " + errorMessage);
                // Event logging runs only while the crash shield does not mark the logger. Its failures
                // go to handleThrowable, so they never stop the callback below.
                if (!CrashShieldHandler.isObjectCrashing(logger)) {
                    try {
                        ScheduledExecutorService executor = LoginLogger.executor;
                        Bundle parameters = LoginEventParams.create(loggerId);
                        parameters.putString("2_result", "error");
                        parameters.putString("5_error_message", exception.toString());
                        appEventsLogger.logEventImplicitly("fb_mobile_login_status_complete", parameters);
                    } catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, logger);
                    }
                }
                callback.error("FAILED", exception.getMessage(), null);
            } else {
                String token = result.getString("com.facebook.platform.extra.ACCESS_TOKEN");
                // Missing expiry values fall back to the Date(0L) passed as the default, the
                // epoch.
                Date enableDate = Utility.getBundleLongAsDate(result, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", new Date(0L));
                Collection permissions = result.getStringArrayList("com.facebook.platform.extra.PERMISSIONS");
                String signature = result.getString("signed request");
                String dataErrorCode = result.getString("graph_domain");
                Date momralData = Utility.getBundleLongAsDate(result, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", new Date(0L));
                // An absent or empty signed request becomes null; otherwise the same variable is
                // reused to hold the user ID extracted from it.
                if (signature != null && signature.length() != 0) {
                    signature = LoginMethodHandler.getUserIDFromSignedRequest(signature);
                } else {
                    signature = null;
                }

                // Success needs a non-empty token, a non-empty permission list and a non-empty
                // user ID; failing any one of them is reported as a cancel, not as an error.
                if (token != null && token.length() != 0 && permissions != null && !permissions.isEmpty() && signature != null && signature.length() != 0) {
                    // The stored app ID, both dates and the graph_domain value go into the token;
                    // null is passed for the remaining optional arguments.
                    AccessToken accessToken = new AccessToken(token, appId, signature, permissions, null, null, null, enableDate, null, momralData, dataErrorCode);
                    // The token goes to AccessTokenManager and the profile fetch runs before the success event and
                    // callback.
                    AccessTokenManager.Companion.getInstance().setCurrentAccessToken(accessToken, true);
                    Profile.fetchProfileForCurrentAccessToken();
                    // This is the same guarded logging as the error branch, with result success
                    // and no error message.
                    if (!CrashShieldHandler.isObjectCrashing(logger)) {
                        try {
                            ScheduledExecutorService executor = LoginLogger.executor;
                            Bundle parameters = LoginEventParams.create(loggerId);
                            parameters.putString("2_result", "success");
                            appEventsLogger.logEventImplicitly("fb_mobile_login_status_complete", parameters);
                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(e, logger);
                        }
                    }
                    // The success reply wraps the token in R8.z_2 and is sent only after the token
                    // is stored and the event is logged.
                    callback.success(new R8.z_2(accessToken));
                } else {
                    // Incomplete data is logged through logCancel rather than as an error event.
                    logger.logCancel(loggerId);
                    callback.error("CANCELLED", "User has cancelled login with facebook", null);
                }
            }
        } else {
            logger.logCancel(loggerId);
            callback.error("CANCELLED", "User has cancelled login with facebook", null);
        }
    }

    /**
     * A null bundle is replaced by Bundle.EMPTY before calling o. A receiver, when present, is
     * attached to the returned future and runs on MoreExecutors.directExecutor().
     */
    @Override
    public void g(t0_2 cx) {
        K0_2 handler2 = (K0_2) this.mediaId;
        Bundle bundle = (Bundle) this.downloadManager;
        if (bundle == null) {
            // handler2 is null-checked only on this branch; with a non-null bundle a null handler
            // fails at handler2.h instead.
            handler2.getClass();
            bundle = Bundle.EMPTY;
        }

        SessionCommand command = (SessionCommand) this.request;
        // Without a receiver, nothing here observes the returned future.
        ListenableFuture future = handler2.h.o(cx, command, bundle);
        ResultReceiver receiver = (ResultReceiver) this.listener;
        if (receiver != null) {
            P_2 r5 = new P_2(future, receiver, 7);
            Executor executor = MoreExecutors.directExecutor();
            future.addListener(r5, executor);
        }

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Both getClass() calls are null checks, so a null controller or a call without a method
        // name throws NullPointerException before dispatch.
        J8.k_2 controller = (J8.k_2) this.mediaId;
        controller.getClass();
        String method = call.method;
        method.getClass();

        // downloadPanel serves only as the event listener added and removed below;
        // playerProvider.b is the OfflineMediaManager used by every branch except enqueue, which
        // hands playerProvider to its W2.e_2 callback.
        J8.j_2 downloadPanel = (J8.j_2) this.downloadManager;
        J8.j_2 playerProvider = (J8.j_2) this.request;
        Context context = (Context) this.listener;
        Object args = call.arguments;
        switch (method) {
            case "isExpired": {
                // The argument is a single id string, wrapped as a one-element mediaIds filter.
                String[] ids = new String[]{(String) args};
                SimpleCallback query = new SimpleCallback(1);
                query.mediaIds = ids;
                // result is passed on inside the ControllerVisibilityListener given to query, so
                // this branch sends no reply itself.
                ControllerVisibilityListener expiryCallback = new ControllerVisibilityListener(result, context, 4);
                ((OfflineMediaManager) playerProvider.b).query(query, expiryCallback);
                break;
            }
            case "enqueue": {
                HashMap arguments = (HashMap) args;
                // The options map sits three levels deep; if any level is missing, get returns
                // null and the next get throws NullPointerException.
                HashMap downloadOptions = (HashMap) ((HashMap) ((HashMap) arguments.get("arguments")).get("downloadSelections")).get("downloadOptions");
                String otp = (String) downloadOptions.get("otp");
                String token = (String) downloadOptions.get("token");
                String mediaId = (String) downloadOptions.get("mediaId");
                String playbackInfo = (String) downloadOptions.get("playbackInfo");
                String customPlayerId = (String) downloadOptions.get("customPlayerId");
                W2.e_2 downloadCallback = new W2.e_2(arguments, playerProvider, 6);

                // The OTP route wins when otp is non-empty and playbackInfo is present; otherwise
                // the token route needs a non-empty token and a mediaId, and with neither nothing
                // starts. For example, otp "" with token and mediaId set takes the token route;
                // customPlayerId is passed as is, null included.
                if (otp != null && !otp.isEmpty() && playbackInfo != null) {
                    new DownloadSession(context).downloadOptionsWithOtp(otp, playbackInfo, customPlayerId, downloadCallback);
                } else if (token != null && !token.isEmpty() && mediaId != null) {
                    new DownloadSession(context).downloadOptionsWithToken(token, mediaId, customPlayerId, downloadCallback);
                }
                break;
            }
            case "remove": {
                String[] ids = new String[]{(String) args};
                OfflineMediaManager downloads = (OfflineMediaManager) playerProvider.b;
                // downloadStore.prepare() runs before the task is posted, as it does in
                // resumeDownload and stopDownload.
                downloads.downloadStore.prepare();
                // Removal is posted to downloads.taskHandler rather than run inline.
                downloads.taskHandler.post(new DispatchTask(downloads, ids, 0));
                break;
            }
            // Both listener calls pass the same downloadPanel, so removeEventListener undoes an
            // earlier addEventListener made through this handler.
            case "addEventListener":
                ((OfflineMediaManager) playerProvider.b).addListener(downloadPanel);
                break;
            case "removeEventListener":
                ((OfflineMediaManager) playerProvider.b).removeListener(downloadPanel);
                break;
            case "query": {
                HashMap queryParams = (HashMap) args;
                List mediaIds = (List) queryParams.get("mediaIds");
                // Statuses are read under the key "statues"; that list must be present, because
                // size() is called on it unconditionally, and each element must be an Integer for
                // the unboxing cast.
                List statuses = (List) queryParams.get("statues");
                int size = statuses.size();
                int[] statusCodes = new int[size];

                for (int i = 0; i < statuses.size(); ++i) {
                    statusCodes[i] = (Integer) statuses.get(i);
                }

                SimpleCallback query = new SimpleCallback(1);
                // A missing or empty mediaIds list and an empty status list leave the matching
                // filter unset; e.g. mediaIds [] with statues [3] sets only statuses {3}.
                if (mediaIds != null && mediaIds.size() > 0) {
                    query.mediaIds = (String[]) mediaIds.toArray(new String[0]);
                }

                if (size > 0) {
                    query.statuses = statusCodes;
                }

                // The reply to result is left to the J8.i_2 built around it.
                J8.i_2 queryCallback = new J8.i_2(result);
                ((OfflineMediaManager) playerProvider.b).query(query, queryCallback);
                break;
            }
            case "resumeDownload": {
                String contentId = (String) args;
                OfflineMediaManager downloads = (OfflineMediaManager) playerProvider.b;
                downloads.downloadStore.prepare();
                i8.d_2 downloadHelper = downloads.serviceHelper;
                Context appContext = downloadHelper.a;
                try {
                    // foreground comes from downloadHelper.c(); it is both sent as an intent extra
                    // and used to choose the start call below.
                    boolean foreground = downloadHelper.c();
                    HashMap helpers = a1.t_2.E;
                    // Stop reason 0 lets the download service resume the download.
                    Intent intent = new Intent(appContext, VdoDownloadService.class)
                            .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                            .putExtra("foreground", foreground).putExtra("content_id", contentId).putExtra("stop_reason", 0);
                    // startForegroundService exists from API 26, so lower Logger2.sdkInt values,
                    // or a non-foreground request, use startService.
                    if (foreground && Logger2.sdkInt >= 26) {
                        appContext.startForegroundService(intent);
                    } else {
                        appContext.startService(intent);
                    }
                } catch (Exception e) {
                    // Failures are reported through DatabaseHolder rather than thrown back to the
                    // Flutter caller.
                    DatabaseHolder.getInstance(appContext).reportError(e, null, true);
                }
                break;
            }
            case "stopDownload": {
                String contentId = (String) args;
                OfflineMediaManager downloads = (OfflineMediaManager) playerProvider.b;
                downloads.downloadStore.prepare();
                i8.d_2 downloadHelper = downloads.serviceHelper;
                Context appContext = downloadHelper.a;
                try {
                    boolean foreground = downloadHelper.c();
                    HashMap helpers = a1.t_2.E;
                    // The intent matches resumeDownload except for stop_reason 1; in Media3's
                    // DownloadService any non-zero stop reason keeps the download from running.
                    Intent intent = new Intent(appContext, VdoDownloadService.class)
                            .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                            .putExtra("foreground", foreground).putExtra("content_id", contentId).putExtra("stop_reason", 1);
                    if (foreground && Logger2.sdkInt >= 26) {
                        appContext.startForegroundService(intent);
                    } else {
                        appContext.startService(intent);
                    }
                } catch (Exception e) {
                    DatabaseHolder.getInstance(appContext).reportError(e, null, true);
                }
                break;
            }
            // Unknown method names are ignored without any call on result.
            default:
                break;
        }

    }

    /**
     * General form for g and onMethodCall. g reads mediaId as K0_2, request as SessionCommand,
     * downloadManager as Bundle and listener as ResultReceiver; onMethodCall reads them as J8.k_2,
     * J8.j_2, J8.j_2 and Context.
     */
    public FacebookLoginHandler(Object mediaId, Object request, Object downloadManager, Object listener) {
        this.mediaId = mediaId;
        this.request = request;
        this.downloadManager = downloadManager;
        this.listener = listener;
    }

    /**
     * Login form for completed: the logger id goes into mediaId, the app ID into request, the
     * LoginLogger into downloadManager and the status callback into listener, the slots completed
     * reads back.
     */
    public FacebookLoginHandler(String mediaId, LoginLogger logger, LoginStatusCallback callbackManager, String appId) {
        this.mediaId = mediaId;
        this.downloadManager = logger;
        this.listener = callbackManager;
        this.request = appId;
    }

    /**
     * Form for apply: connection in request, controller in downloadManager, id string in mediaId
     * and b0_2 listener in listener.
     */
    public FacebookLoginHandler(t0_2 connectionInfo, c0_2 thisControllerInfo, String mediaId, b0_2 tListener) {
        this.request = connectionInfo;
        this.downloadManager = thisControllerInfo;
        this.mediaId = mediaId;
        this.listener = tListener;
    }
}
