package captionfiles;

import captions.CaptionCue;

import java.util.ArrayList;
import java.util.List;

/** The cues of one parsed caption file. */
public final class CaptionTrack {
    public final List<CaptionCue> cues = new ArrayList<>();
}
