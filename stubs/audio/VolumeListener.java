// Stands in for a media3 audio-focus volume listener, here only a constructor argument of BasePlayerAdapter.
package audio;

public interface VolumeListener {
}
