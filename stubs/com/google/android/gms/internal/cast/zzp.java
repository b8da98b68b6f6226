// Stand-in for Cast's internal analytics logger zzp (the library's own shipped name): zzd logs an
// event; nothing reads the counts back, so it does nothing.
package com.google.android.gms.internal.cast;

public final class zzp {
    private zzp() {
    }

    public static void zzd(zzml event) {
    }
}
