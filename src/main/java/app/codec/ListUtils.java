package app.codec;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import E0.Format;

/** Device checks on media formats. */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * False when the device lists decoders for the format's type and none of them handles its size. A type
     * with no decoder listed keeps the support the player reported for it.
     */
    public static boolean isFormatSupported(Context context, Format format) {
        String mimeType = format.n;
        if (mimeType == null) return true;
        boolean listed = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) continue;
                listed = true;
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (video == null || format.t <= 0 || format.u <= 0 || video.isSizeSupported(format.t, format.u)) {
                    return true;
                }
            }
        }
        return !listed;
    }
}
