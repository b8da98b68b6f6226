// Stands in for media3's MimeTypes (an AAR) under the name the code uses.
package app.base;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    /** True when the top-level type is "image". */
    public static boolean isImage(String mimeType) {
        int slash = mimeType == null ? -1 : mimeType.indexOf('/');
        return slash != -1 && "image".equals(mimeType.substring(0, slash));
    }
}
