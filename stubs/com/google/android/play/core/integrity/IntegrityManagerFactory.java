// Stand-in for Play Integrity's com.google.android.play.core.integrity.IntegrityManagerFactory
// (com.google.android.play:integrity, an AAR). The manager it creates plays the Play Integrity
// service in process: it prepares a provider for the app and cloud project, and the provider issues
// tokens derived from the app, the project and the request hash. While serviceError is set, every
// call fails with that StandardIntegrityErrorCode as an ApiException, as the service does when it
// cannot answer.
package com.google.android.play.core.integrity;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class IntegrityManagerFactory {
    /** A StandardIntegrityErrorCode (negative) that the service answers with; 0 while it works. */
    public static volatile int serviceError;

    private IntegrityManagerFactory() {}

    public static StandardIntegrityManager createStandard(Context context) {
        String packageName = context.getPackageName();
        return request -> answer(() -> new Provider(packageName, request.cloudProjectNumber()));
    }

    private static final class Provider implements StandardIntegrityManager.StandardIntegrityTokenProvider {
        private final String packageName;
        private final long cloudProjectNumber;

        Provider(String packageName, long cloudProjectNumber) {
            this.packageName = packageName;
            this.cloudProjectNumber = cloudProjectNumber;
        }

        @Override
        public Task<StandardIntegrityManager.StandardIntegrityToken> request(StandardIntegrityManager.StandardIntegrityTokenRequest request) {
            return answer(() -> {
                JSONObject payload = new JSONObject()
                        .put("packageName", packageName)
                        .put("cloudProjectNumber", cloudProjectNumber)
                        .put("requestHash", request.requestHash());
                byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
                return new StandardIntegrityManager.StandardIntegrityToken(
                        Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            });
        }
    }

    private static <T> Task<T> answer(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        int error = serviceError;
        T result;
        try {
            if (error != 0) {
                throw new ApiException(error, "Integrity API error (" + error + ").");
            }
            result = work.call();
        } catch (Exception e) {
            source.setException(e);
            return source.getTask();
        }
        source.setResult(result);
        return source.getTask();
    }
}
