// Stands in for media3's MimeTypes (androidx.media3.common.MimeTypes), as far as isImage.
package androidx.media3.common;

public final class MimeTypes {
    private MimeTypes() {
    }

    /** True when the top-level type is "image". */
    public static boolean isImage(String mimeType) {
        int slash = mimeType == null ? -1 : mimeType.indexOf('/');
        return slash != -1 && "image".equals(mimeType.substring(0, slash));
    }
}
