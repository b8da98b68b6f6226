// Stand-in for androidx.media's AudioAttributesImpl (an AAR).
package androidx.media;

public interface AudioAttributesImpl {
    Object getAudioAttributes();
}
