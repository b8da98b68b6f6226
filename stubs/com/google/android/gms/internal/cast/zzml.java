// Stand-in for Cast's internal analytics event enum zzml (the library's own shipped name).
package com.google.android.gms.internal.cast;

public enum zzml {
    CAST_DEFAULT_MEDIA_ROUTER_DIALOG
}
