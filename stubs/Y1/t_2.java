// Stands in for media3's LibraryResult (obfuscated Y1.t_2): result code (a), completion time (b) and the
// value (c); b(int) is an error result.
package Y1;

import android.os.SystemClock;

public final class t_2 {
    public final int a;
    public final long b;
    public final Object c;
    public final Object params;
    public final Object values;
    public final int valueType;

    public t_2(int resultCode, long completionTimeMs, Object params, Object value, Object values, int valueType) {
        a = resultCode;
        b = completionTimeMs;
        this.params = params;
        c = value;
        this.values = values;
        this.valueType = valueType;
    }

    public static t_2 b(int errorCode) {
        return new t_2(errorCode, SystemClock.elapsedRealtime(), null, null, null, 4);
    }
}
