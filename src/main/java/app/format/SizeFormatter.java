package app.format;

import org.json.JSONException;
import org.json.JSONObject;

/** Static helpers of the player UI and the workers. */
public final class SizeFormatter {
    private SizeFormatter() {}

    /** The toolkit that hosts the SDK, sent with each crash report. */
    public static JSONObject getToolkitInfo() throws JSONException {
        return new JSONObject().put("name", "flutter");
    }
}
