// Stands in for the Facebook SDK's Utility (obfuscated com.facebook.internal.U_2): o is getBundleLongAsDate, a date given in
// the bundle as seconds (a long or a string) after the base date; 0 seconds means no end.
package com.facebook.internal;

import android.os.Bundle;

import java.util.Date;

public final class Utility {
    private Utility() {
    }

    public static Date o(Bundle bundle, String key, Date dateBase) {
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
}
