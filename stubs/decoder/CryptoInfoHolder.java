// Stand-in for media3's CryptoInfo: cryptoInfo = the framework MediaCodec.CryptoInfo it fills.
package decoder;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public final Object cryptoInfo = new MediaCodec.CryptoInfo();
}
