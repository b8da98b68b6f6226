// Stand-in for media3's text Subtitle (obfuscated): its cues in time order.
package M1;

import java.util.List;

public interface d_2 {
    /** getNextEventTimeIndex. */
    int a(long timeUs);

    /** getCues. */
    List<Object> p(long timeUs);

    /** getEventTime. */
    long k(int index);

    /** getEventTimeCount. */
    int u();
}
