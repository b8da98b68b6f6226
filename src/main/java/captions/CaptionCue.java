package captions;

import java.util.ArrayList;
import java.util.List;

/** One cue of a caption file: its start and end in milliseconds and its text lines. */
public final class CaptionCue {
    public long begin;
    public long end;
    public List<String> lines = new ArrayList<>();

    public String getText() {
        return String.join("\n", lines);
    }
}
