// Stands in for the Facebook SDK's Utility: getBundleLongAsDate reads a date given in the bundle as seconds
// (a long or a string) after the base date, 0 seconds meaning no end; requestUserInfo is
// getGraphMeRequestWithCacheAsync, and as there is no Graph API host in this build, the request fails;
// runOnNonUiThread runs a task on the SDK's executor; getAppName is the application's label.
package com.facebook.internal;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.TokenCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class Utility {
    private Utility() {
    }

    public static Date getBundleLongAsDate(Bundle bundle, String key, Date dateBase) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        long seconds;
        if (value instanceof Long) {
            seconds = (Long) value;
        } else if (value instanceof String) {
            try {
                seconds = Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
        return seconds == 0 ? new Date(Long.MAX_VALUE) : new Date(dateBase.getTime() + seconds * 1000L);
    }

    public static void requestUserInfo(TokenCallback callback, String accessToken) {
        callback.onFailure(new FacebookException("No Graph API host to read the user of the token"));
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static void runOnNonUiThread(Runnable runnable) {
        FacebookSdk.getExecutor().execute(runnable);
    }

    public static Set<String> jsonArrayToSet(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }
}
