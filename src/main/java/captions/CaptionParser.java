package captions;

import captionfiles.CaptionTrack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads the cues of a WebVTT (or SubRip) caption file. */
public final class CaptionParser {
    private CaptionParser() {
    }

    public static CaptionTrack parse(InputStream in) throws IOException {
        CaptionTrack track = new CaptionTrack();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        CaptionCue cue = null;
        for (String line; (line = reader.readLine()) != null; ) {
            int arrow = line.indexOf("-->");
            if (arrow >= 0) {
                // A timing line starts a cue; the lines up to the next blank one are its text.
                cue = new CaptionCue();
                cue.begin = toMs(line.substring(0, arrow));
                cue.end = toMs(line.substring(arrow + 3).trim().split("\\s+")[0]);
                track.cues.add(cue);
            } else if (line.trim().isEmpty()) {
                cue = null;
            } else if (cue != null) {
                cue.lines.add(line);
            }
        }
        return track;
    }

    /** "hh:mm:ss.mmm" or "mm:ss.mmm" in milliseconds. */
    private static long toMs(String time) {
        String[] parts = time.trim().replace(',', '.').split(":");
        long minutes = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            minutes = minutes * 60 + Long.parseLong(parts[i]);
        }
        return minutes * 60000 + Math.round(Double.parseDouble(parts[parts.length - 1]) * 1000);
    }
}
