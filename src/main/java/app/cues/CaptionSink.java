package app.cues;

/** Shows the subtitle cues the player hands out. */
public interface CaptionSink {
    void onCues(G0.c_2 cues);
}
