// Stand-in for media3's MediaPeriodId (obfuscated), as passed to DRM session events.
package app.sdk.init;

public final class G_2 {
}
