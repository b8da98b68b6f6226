/*
 * Wraps one parsed JSON object and reads player settings from it: manifests, captions, chapters,
 * posters, language, tech list and license-server entries. toMediaConfig is the main path. It
 * merges caller overrides into the playerConfig options object, reads many flags with defaults,
 * and builds options, caption style and quality labels. It then calls getChapters and getCaptions
 * on fresh lists to assemble a MediaConfig. The config field is the shared state that every
 * accessor reads, and getDrmInfo can fill it with device DRM properties when it is null.
 */
package app.playerconfig;

import util.ArrayUtils;

import locale.Language;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import app.base.UuidConstants;

import options.CaptionStyle;
import options.PlayerConfigHolder;
import app.config.PlayerOptions;
import app.config.QualityLabels;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CaptionTrack;
import app.model.Chapter;
import app.model.MediaConfig;
import app.model.Poster;

public final class PlayerJsonConfig {
    /**
     * Static shared reference; volatile so a write made on one thread is visible to reads on other
     * threads.
     */
    public static volatile PlayerJsonConfig instance;
    /**
     * Parsed root object read by the accessors; it is null after the no-argument constructor until
     * getDrmInfo fills it.
     */
    public JSONObject config;

    public PlayerJsonConfig(String str) {
        try {
            // A null string is turned into a JSONException so callers get the same unchecked
            // failure as for malformed JSON.
            if (str == null) {
                throw new JSONException("null not allowed");
            }
            this.config = new JSONObject(str);
        } catch (JSONException e) {
            // Rethrows the checked JSONException unchanged even though the constructor declares
            // nothing.
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses a padding string whose values end in px into four floats, using one-, two- or
     * four-value shorthand. Example: "4px 8px" splits on px into "4" and " 8" (split drops the
     * trailing empty piece), giving [8, 4, 8, 4]. Three values or any other count yields all
     * zeros, and a non-numeric piece throws NumberFormatException.
     */
    public static float[] parsePaddings(String str) {
        if (str == null || str.trim().isEmpty()) {
            return new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        }

        ArrayList<Float> values = new ArrayList<>();
        String[] parts = str.trim().split("px");
        for (String part : parts) {
            values.add(Float.parseFloat(part.trim()));
        }

        if (values.size() == 1) {
            return new float[]{values.get(0), values.get(0), values.get(0), values.get(0)};
        } else if (values.size() == 2) {
            // With two values the second fills slots 0 and 2 and the first fills slots 1 and 3.
            return new float[]{values.get(1), values.get(0), values.get(1), values.get(0)};
        } else if (values.size() == 4) {
            return new float[]{values.get(0), values.get(1), values.get(2), values.get(3)};
        } else {
            return new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        }
    }

    public String getManifest(String str) {
        try {
            if (str == null) {
                return "";
            }
            // Only the dash and h6 keys are looked up; any other name returns an empty string
            // without touching the JSON.
            if (!"dash".equals(str) && !"h6".equals(str)) {
                return "";
            }
            if (this.config.has(str)) {
                // Throws, rethrown unchecked, if the section exists but has no manifest string.
                return this.config.getJSONObject(str).getString("manifest");
            }
            return "";
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Appends one CaptionTrack per captions entry to the caller's list and returns that same list.
     * Returns null and adds nothing when the list is null or the captions array is missing.
     */
    public ArrayList<CaptionTrack> getCaptions(ArrayList<CaptionTrack> arrayList) {
        try {
            if (arrayList == null) {
                return null;
            }
            JSONArray optJSONArray = this.config.optJSONArray("captions");
            if (optJSONArray == null) {
                return null;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject = optJSONArray.getJSONObject(i);
                // A missing isDefault counts as false.
                boolean optBoolean = jSONObject.optBoolean("isDefault", false);
                String str;
                try {
                    // captionName is optional and becomes null when missing. A missing url, lang
                    // or label throws instead and aborts the whole call, leaving any tracks
                    // already appended in the list.
                    str = jSONObject.getString("captionName");
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                    char[] alphabet = ByteCodec.ALPHABET;
                    str = null;
                }
                arrayList.add(new CaptionTrack(jSONObject.getString("url"), jSONObject.getString("lang"), jSONObject.getString("label"), Boolean.valueOf(optBoolean), str));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the MediaConfig from config plus caller input. str is passed through as the first
     * MediaConfig argument, hashMap entries override option keys, a non-empty str2 replaces
     * scrubbingPreviewUrl, and poster is appended to the poster list.
     */
    public MediaConfig toMediaConfig(String str, HashMap<String, Object> hashMap, String str2, Poster poster) {
        try {
            JSONObject jSONObject;
            boolean z;
            // A missing playerConfig or options object is replaced by an empty one, so every later
            // opt read falls back to its default.
            JSONObject optJSONObject = this.config.optJSONObject("playerConfig");
            if (optJSONObject == null) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = optJSONObject;
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("options");
            if (optJSONObject2 == null) {
                optJSONObject2 = new JSONObject();
            }
            if (hashMap != null) {
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    // Overrides are written into the options object itself, so when it came from
                    // config they remain in this.config for later calls.
                    optJSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            JSONArray optJSONArray = optJSONObject2.optJSONArray("playbackSpeedOptions");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            ArrayList<Double> dArr = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each entry is converted with toString and then parsed, so both numbers and
                // numeric strings work: ["1.5", 2] gives [1.5, 2.0]. A non-numeric entry throws
                // NumberFormatException.
                dArr.add(Double.valueOf(Double.parseDouble(optJSONArray.get(i).toString())));
            }
            // audioOnly is read strictly from the root object; if it is absent a JSONException is
            // thrown and rethrown unchecked.
            boolean z2 = this.config.getBoolean("audioOnly");
            boolean optBoolean = optJSONObject2.optBoolean("enableSaveOffline", true);
            String optString = optJSONObject2.optString("primaryColor", "#FF4081");
            Boolean valueOf = Boolean.valueOf(optJSONObject2.optBoolean("showTimeText", true));
            Boolean valueOf2 = Boolean.valueOf(optJSONObject2.optBoolean("showPlayPauseBtn", true));
            Boolean valueOf3 = Boolean.valueOf(optJSONObject2.optBoolean("showProgressBar", true));
            Boolean valueOf4 = Boolean.valueOf(optJSONObject2.optBoolean("showSpeedControl", true));
            Boolean valueOf5 = Boolean.valueOf(optJSONObject2.optBoolean("showQualityControl", true));
            Boolean valueOf6 = Boolean.valueOf(optJSONObject2.optBoolean("showCaptionsControl", true));
            Boolean valueOf7 = Boolean.valueOf(optJSONObject2.optBoolean("enableCaptionSearch", true));
            Boolean valueOf8 = Boolean.valueOf(optJSONObject2.optBoolean("showFullScreen", true));
            Boolean valueOf9 = Boolean.valueOf(optJSONObject2.optBoolean("showVolume", true));
            Boolean valueOf10 = Boolean.valueOf(optJSONObject2.optBoolean("showForward", true));
            Boolean valueOf11 = Boolean.valueOf(optJSONObject2.optBoolean("showBackward", true));
            Boolean valueOf12 = Boolean.valueOf(optJSONObject2.optBoolean("hideControlsOnPause", false));
            Boolean valueOf13 = Boolean.valueOf(optJSONObject2.optBoolean("enableLockControls", true));
            Boolean valueOf14 = Boolean.valueOf(optJSONObject2.optBoolean("enableDoubleTapSkip", true));
            Boolean valueOf15 = Boolean.valueOf(optJSONObject2.optBoolean("enableAutoResumeLocal", true));
            Boolean valueOf16 = Boolean.valueOf(optJSONObject2.optBoolean("confirmBeforeAutoResume", true));
            // skipDuration is in seconds and is converted to milliseconds: the default 10 becomes
            // 10000.
            int optInt = optJSONObject2.optInt("skipDuration", 10) * 1000;
            Boolean valueOf17 = Boolean.valueOf(optJSONObject2.optBoolean("showReplayAtEnd", true));
            Boolean valueOf18 = Boolean.valueOf(optJSONObject2.optBoolean("showScrubbingPreview", false));
            Boolean valueOf19 = Boolean.valueOf(optJSONObject2.optBoolean("showChapters", true));
            Boolean valueOf20 = Boolean.valueOf(optJSONObject2.optBoolean("enablePiP", false));
            Boolean valueOf21 = Boolean.valueOf(optJSONObject2.optBoolean("enableChromecast", false));
            Boolean valueOf22 = Boolean.valueOf(optJSONObject2.optBoolean("showCastWhenDeviceReady", false));
            Boolean valueOf23 = Boolean.valueOf(optJSONObject2.optBoolean("conserveSpeedAcrossSession", false));
            Boolean valueOf24 = Boolean.valueOf(optJSONObject2.optBoolean("conserveSelectedCaptionLanguage", false));
            ArrayList<String> arrayList = new ArrayList<>();
            JSONArray optJSONArray2 = optJSONObject2.optJSONArray("collapseInSettings");
            // feedback and aboutPlayer are added only when collapseInSettings is non-empty. An
            // empty or missing array leaves the list empty whatever those flags say.
            if (optJSONArray2 == null || optJSONArray2.length() == 0) {
                z = optBoolean;
            } else {
                int i2 = 0;
                while (i2 < optJSONArray2.length()) {
                    arrayList.add(optJSONArray2.getString(i2));
                    i2++;
                }
                z = optBoolean;
                if (optJSONObject2.optBoolean("enableReportBug", false)) {
                    arrayList.add("feedback");
                }
                // This flag is read from the root config, not from options, and defaults to true.
                if (this.config.optBoolean("ralroniaBranding", true)) {
                    arrayList.add("aboutPlayer");
                }
            }
            QualityLabels qualityLabels = null;
            QualityLabels qualityLabels2 = null;
            // A JSONException here, such as a missing separator or label, is swallowed and the
            // default labels below are used.
            if (optJSONObject2.has("qualityTrackLabels")) {
                try {
                    JSONObject jSONObject2 = optJSONObject2.getJSONObject("qualityTrackLabels");
                    String str3 = (String) jSONObject2.get("separator");
                    JSONArray jSONArray = (JSONArray) jSONObject2.get("label");
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                        arrayList2.add(jSONArray.getString(i3));
                    }
                    qualityLabels2 = new QualityLabels(str3, arrayList2);
                } catch (JSONException e2) {
                }
            }
            if (qualityLabels2 == null) {
                // Default labels: a bullet separator with kbps and MB.
                qualityLabels = new QualityLabels("\u2022", ArrayUtils.arrayListOf(new String[]{"kbps", "MB"}));
            } else {
                qualityLabels = qualityLabels2;
            }
            CaptionStyle captionStyle = null;
            // Missing color, background or padding keys become empty strings, and missing numeric
            // keys become NaN from optDouble. An empty padding string gives four zero paddings
            // through parsePaddings.
            if (optJSONObject2.has("captionGlobalStyles")) {
                try {
                    JSONObject jSONObject3 = optJSONObject2.getJSONObject("captionGlobalStyles");
                    String optString2 = jSONObject3.optString("color");
                    String optString3 = jSONObject3.optString("backgroundColor");
                    String optString4 = jSONObject3.optString("padding");
                    float optDouble = (float) jSONObject3.optDouble("captionMaxFont");
                    float optDouble2 = (float) jSONObject3.optDouble("captionScaleFactor");
                    float[] parsePaddings = parsePaddings(optString4);
                    captionStyle = new CaptionStyle(optString2, optString3, parsePaddings[0], parsePaddings[1], parsePaddings[2], parsePaddings[3], optDouble, optDouble2);
                } catch (JSONException e3) {
                }
            }
            // Arguments are positional. The enableSaveOffline value z comes after
            // confirmBeforeAutoResume, and a fixed FALSE sits before the two conserve flags, so
            // this order must match the PlayerOptions constructor.
            PlayerOptions playerOptions = new PlayerOptions(optString, valueOf, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, valueOf7, valueOf8, valueOf9, valueOf10, valueOf11, valueOf12, valueOf13, valueOf14, valueOf15, valueOf16, Boolean.valueOf(z), Integer.valueOf(optInt), valueOf17, valueOf18, valueOf19, valueOf20, valueOf21, valueOf22, Boolean.FALSE, valueOf23, valueOf24, arrayList, dArr, qualityLabels, captionStyle);
            // These two flags are set on the built object rather than passed through the
            // constructor.
            playerOptions.showSettings = Boolean.valueOf(optJSONObject2.optBoolean("showSettings", true));
            playerOptions.showOrientation = Boolean.valueOf(optJSONObject2.optBoolean("showOrientation", true));
            PlayerConfigHolder playerConfigHolder = new PlayerConfigHolder(optJSONObject2.optString("id", ""), optJSONObject2.optString("theme", ""), playerOptions);
            JSONArray optJSONArray3 = this.config.optJSONArray("posters");
            // The list stays null when there is no posters array and no poster argument; otherwise
            // the argument is appended after the configured posters.
            ArrayList arrayList3 = optJSONArray3 == null ? null : new ArrayList();
            if (optJSONArray3 != null) {
                for (int i4 = 0; i4 < optJSONArray3.length(); i4++) {
                    String string = optJSONArray3.getJSONObject(i4).getString("url");
                    // Each poster entry must have an int height and a url string, or the call
                    // throws.
                    Integer valueOf25 = Integer.valueOf(optJSONArray3.getJSONObject(i4).getInt("height"));
                    arrayList3.add(new Poster(valueOf25, string));
                }
            }
            if (poster != null && arrayList3 != null) {
                arrayList3.add(poster);
            } else if (poster != null) {
                ArrayList arrayList4 = new ArrayList();
                arrayList3 = arrayList4;
                arrayList4.add(poster);
            }
            String optString5 = this.config.optString("title");
            // duration is read as whole seconds with optInt (0 when absent) and widened to long
            // before multiplying, so 90 becomes 90000 without int overflow.
            Long valueOf26 = Long.valueOf(((long) this.config.optInt("duration")) * 1000);
            // aspectRatio is NaN when absent. Because the lists are fresh, captions is null only
            // when the captions array is missing.
            return new MediaConfig(str, optString5, valueOf26, Double.valueOf(this.config.optDouble("aspectRatio")), z2, getChapters(new ArrayList()), getCaptions(new ArrayList()), arrayList3, playerConfigHolder, (str2 == null || str2.isEmpty()) ? this.config.optString("scrubbingPreviewUrl", "") : str2);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Appends one Chapter per chapters entry to the given list and returns it; a missing array
     * returns the list unchanged. A missing title or startTime becomes an empty string, but a
     * non-object element still throws.
     */
    public ArrayList<Chapter> getChapters(ArrayList<Chapter> arrayList) throws JSONException {
        JSONArray optJSONArray = this.config.optJSONArray("chapters");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject = optJSONArray.getJSONObject(i);
                String str = "";
                String str2;
                try {
                    str2 = jSONObject.getString("title");
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                    char[] alphabet = ByteCodec.ALPHABET;
                    // str is still empty at this point, so a missing title becomes an empty
                    // string.
                    str2 = str;
                }
                try {
                    str = jSONObject.getString("startTime");
                } catch (Exception e2) {
                    Log.getStackTraceString(e2);
                    char[] alphabet = ByteCodec.ALPHABET;
                }
                arrayList.add(new Chapter(str2, str));
            }
        }
        return arrayList;
    }

    /**
     * Returns config as is when it is set. Otherwise it opens a MediaDrm for the scheme in
     * UuidConstants and copies each listed string property into a new object, skipping any the
     * device rejects. It then adds deviceUniqueId passed through ByteCodec.digest and encode and
     * stores the result in config. The constructor throws UnsupportedSchemeException for an
     * unsupported scheme.
     */
    public JSONObject getDrmInfo() throws UnsupportedSchemeException {
        if (this.config != null) {
            return this.config;
        }
        char[] cArr = ByteCodec.ALPHABET;
        MediaDrm mediaDrm = new MediaDrm(UuidConstants.DRM_SCHEME_UUID);
        String[] strArr = {"description", "vendor", "version", "algorithms", "systemId", "securityLevel", "appId", "maxHdcpLevel", "hdcpLevel", "maxNumberOfSessions", "numberOfOpenSessions", "oemCryptoApiVersion"};
        JSONObject jSONObject = new JSONObject();
        try {
            for (String str : strArr) {
                try {
                    jSONObject.put(str, mediaDrm.getPropertyString(str));
                } catch (JSONException | IllegalArgumentException | IllegalStateException e) {
                    Log.getStackTraceString(e);
                }
            }
            try {
                jSONObject.put("deviceUniqueId", ByteCodec.encode(ByteCodec.digest(mediaDrm.getPropertyByteArray("deviceUniqueId"))));
            } catch (JSONException | IllegalArgumentException | IllegalStateException | NoSuchAlgorithmException e3) {
                Log.getStackTraceString(e3);
            }
        } finally {
            // Released in finally so the native DRM object is freed even if a property read throws
            // an exception that is not caught here.
            mediaDrm.release();
        }
        // Storing the result in config makes later calls return this same object, and other
        // accessors then read from it.
        this.config = jSONObject;
        return jSONObject;
    }

    public String getDescription() {
        return this.config.optString("description");
    }

    public String getFallbackLicenseServers() throws JSONException {
        // dash is required and its absence throws. The method returns the fallback server array as
        // JSON text, or null when the key is absent.
        JSONObject jSONObject = this.config.getJSONObject("dash");
        if (jSONObject.has("fallbackLicenseServers")) {
            return jSONObject.getJSONArray("fallbackLicenseServers").toString();
        }
        return null;
    }

    public Language getLanguage() {
        // The Language built from 5 is returned when language is absent or is not an object.
        Language language = new Language(5);
        Language language2 = language;
        if (this.config.has("language")) {
            try {
                JSONObject jSONObject = this.config.getJSONObject("language");
                // direction maps to 1 for rtl and to 0 for anything else, including an absent
                // value.
                language2 = new Language("rtl".equals(jSONObject.optString("direction")) ? 1 : 0, jSONObject.optString("id"), jSONObject.optString("name"), jSONObject.optString("language"), jSONObject.optString("hash"));
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                char[] alphabet = ByteCodec.ALPHABET;
                language2 = language;
            }
        }
        return language2;
    }

    /**
     * Returns null rather than an empty array when posters is missing; every entry must have a url
     * string.
     */
    public String[] getPosterUrls() throws JSONException {
        JSONArray optJSONArray = this.config.optJSONArray("posters");
        if (optJSONArray == null) {
            return null;
        }
        String[] strArr = new String[optJSONArray.length()];
        for (int i = 0; i < optJSONArray.length(); i++) {
            strArr[i] = optJSONArray.getJSONObject(i).getString("url");
        }
        return strArr;
    }

    /**
     * tech is mandatory; an absent array throws, and the exception is rethrown unchecked.
     */
    public String[] getTechs() {
        try {
            JSONArray jSONArray = this.config.getJSONArray("tech");
            String[] strArr = new String[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); i++) {
                strArr[i] = jSONArray.getString(i);
            }
            return strArr;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public String getWidevineLicenseUrl() throws JSONException {
        // Strict lookup chain: throws JSONException when dash, licenseServers or the scheme key is
        // missing.
        return this.config.getJSONObject("dash").getJSONObject("licenseServers").getString("com.widevine.alpha");
    }

    /**
     * Leaves config null until getDrmInfo fills it; accessors that reach config before then throw
     * NullPointerException.
     */
    public PlayerJsonConfig() {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e) to end a
        // branch.
        throw (T) thrown;
    }
}
