// Stands in for media3's MimeTypes (obfuscated E0.T_2). l is normalizeMimeType; the aliases that media3
// rewrites are audio types, so the types the code passes come back as given.
package E0;

public final class T_2 {
    private T_2() {}

    public static String l(String mimeType) {
        return mimeType;
    }
}
