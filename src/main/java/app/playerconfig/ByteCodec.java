package app.playerconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Static helpers on bytes and strings that the player shares. */
public final class ByteCodec {
    /** An empty table; every read of it is a no-op left by stripped logging. */
    public static final char[] ALPHABET = new char[0];
    public static final char[] chars = ALPHABET;
    public static final char[] table = ALPHABET;
    public static final char[] DIGITS = ALPHABET;
    public static final char[] CHARS = ALPHABET;

    private ByteCodec() {}

    /** SHA-256 of the bytes. */
    public static byte[] digest(byte[] bytes) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    /** Base64 of the bytes, on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** True for a compact JWT: header, payload and signature in Base64url, joined by dots. */
    public static boolean isJwt(String s) {
        return s != null && s.matches("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]*");
    }

    /**
     * The colorPrimary of the context's theme. Cast's route button needs it fully opaque; black when
     * the theme sets none.
     */
    public static int getPrimaryColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }
}
