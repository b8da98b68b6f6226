// Stand-in for the measurement SDK's event logger interface (obfuscated W4.S1_2): logs an event of an origin.
package measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
}
