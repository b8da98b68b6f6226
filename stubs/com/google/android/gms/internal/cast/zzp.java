// Stand-in for Cast's internal analytics logger zzp (the library's own shipped name): zzd counts
// an event.
package com.google.android.gms.internal.cast;

import java.util.EnumMap;

public final class zzp {
    private static final EnumMap<zzml, Integer> COUNTS = new EnumMap<>(zzml.class);

    private zzp() {
    }

    public static synchronized void zzd(zzml event) {
        COUNTS.merge(event, 1, Integer::sum);
    }
}
