// Stand-in for the measurement SDK's event logger implementation (obfuscated): keeps the events logged
// in process, in order.
package W4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class I0_2 {
    public final List<Object[]> events = new ArrayList<>();

    public void H0(String origin, String name, Bundle params, boolean z, boolean z2, long timestampMs) {
        synchronized (events) {
            events.add(new Object[]{origin, name, params, timestampMs});
        }
    }
}
