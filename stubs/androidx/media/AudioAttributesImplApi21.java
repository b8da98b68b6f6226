// Stand-in for androidx.media's AudioAttributesImplApi21 (an AAR): wraps framework AudioAttributes.
package androidx.media;

import android.media.AudioAttributes;

public class AudioAttributesImplApi21 implements AudioAttributesImpl {
    public final AudioAttributes audioAttributes;

    public AudioAttributesImplApi21(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    @Override
    public Object getAudioAttributes() {
        return audioAttributes;
    }
}
