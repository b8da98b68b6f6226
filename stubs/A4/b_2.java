// Stand-in for Flutter's SpellCheckChannel (obfuscated): b = its spell-check method handler, which may
// be null.
package A4;

public final class b_2 {
    public io.flutter.plugin.editing.g_2 b;
}
