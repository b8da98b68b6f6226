package app.watermark;

import org.json.JSONObject;

/** One watermark the overlay draws over the video, as the session's data describes it. */
public final class WatermarkSet {
    public final JSONObject attributes;

    public WatermarkSet(JSONObject attributes) {
        this.attributes = attributes;
    }
}
