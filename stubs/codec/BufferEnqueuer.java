// Stand-in for media3's MediaCodecBufferEnqueuer: how input buffers reach a MediaCodec.
package codec;

import android.os.Bundle;

import decoder.CryptoInfoHolder;

public interface BufferEnqueuer {
    void start();

    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoInfoHolder info, long presentationTimeUs, int flags);

    void applyParameters(Bundle parameters);

    void flush();

    void shutdown();

    void awaitIdle() throws InterruptedException;
}
