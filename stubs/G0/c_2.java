// Stands in for media3's CueGroup (the subtitle cues shown at one time) under its obfuscated name; the
// stand-in player renders no subtitles, so it has no members.
package G0;

public final class c_2 {
}
