/*
 * Checks that PlayerJsonConfig reads a player JSON document and turns it into a MediaConfig,
 * together with caller overrides, a scrub-preview URL and an extra poster, under Robolectric. One
 * full document drives the conversions, a one-key document the defaults, and the last test the
 * inputs that throw or fall back.
 */
package app.playerconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.config.PlayerOptions;
import app.model.MediaConfig;
import app.model.Poster;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerJsonConfigTest {
    /**
     * Holds every section the first test reads: a DASH manifest with one license server, one
     * caption, two chapters (the second untitled), one poster, the tech list, a right-to-left
     * language, and options whose values need converting, such as speeds given once as a number
     * and once as a string.
     */
    private static final String CONFIG = "{"
            + "\"dash\":{\"manifest\":\"https://m.test/a.mpd\",\"licenseServers\":{\"com.widevine.alpha\":\"https://l.test/wv\"}},"
            + "\"captions\":[{\"url\":\"https://c.test/en.vtt\",\"lang\":\"en\",\"label\":\"English\",\"isDefault\":true}],"
            + "\"chapters\":[{\"title\":\"Intro\",\"startTime\":\"0\"},{\"startTime\":\"60\"}],"
            + "\"posters\":[{\"url\":\"https://p.test/1.jpg\",\"height\":720}],"
            + "\"audioOnly\":false,\"title\":\"Talk\",\"duration\":3600,\"aspectRatio\":1.5,"
            + "\"tech\":[\"dash\",\"hlse\"],"
            + "\"language\":{\"direction\":\"rtl\",\"id\":\"ar\"},"
            + "\"playerConfig\":{\"options\":{\"theme\":\"dark\","
            + "\"playbackSpeedOptions\":[1, \"1.5\"],\"skipDuration\":5,\"showVolume\":false,"
            + "\"collapseInSettings\":[\"speed\"],\"enableReportBug\":true,"
            + "\"qualityTrackLabels\":{\"separator\":\"|\",\"label\":[\"MB\"]},"
            + "\"captionGlobalStyles\":{\"color\":\"#fff\",\"padding\":\"4px 8px\"}}}}";

    @Test
    public void parsesConfigIntoMediaConfig() throws Exception {
        PlayerJsonConfig config = new PlayerJsonConfig(CONFIG);
        assertEquals("https://m.test/a.mpd", config.getManifest("dash"));
        // A tech missing from the document answers an empty string, not null.
        assertEquals("", config.getManifest("h6"));
        assertEquals("https://l.test/wv", config.getWidevineLicenseUrl());
        assertArrayEquals(new String[]{"dash", "hlse"}, config.getTechs());
        // The test pins the rtl direction to the number 1.
        assertEquals(1, config.getLanguage().direction);

        HashMap<String, Object> overrides = new HashMap<>();
        overrides.put("showVolume", true);
        // The overrides map wins over the document, so showVolume false in CONFIG comes out true
        // below. The extra poster is appended after the document's one, giving two posters.
        MediaConfig media = config.toMediaConfig("v1", overrides, null, new Poster(null, "https://p.test/extra.jpg"));
        assertEquals("v1", media.id);
        assertEquals("Talk", media.title);
        // The document gives duration in seconds: 3600 * 1000 = 3600000 ms.
        assertEquals(Long.valueOf(3600000L), media.durationMs);
        assertFalse(media.audioOnly);
        assertEquals(2, media.chapters.size());
        // A chapter with no title gets an empty string.
        assertEquals("", media.chapters.get(1).title);
        assertEquals("en", media.captions.get(0).language);
        assertEquals(2, media.posters.size());
        assertEquals("https://p.test/extra.jpg", media.posters.get(1).url);
        assertEquals("dark", media.config.theme);

        PlayerOptions options = media.config.options;
        assertTrue(options.showVolume);
        // skipDuration 5 comes out as hideTimeoutMs 5000; with no options the next test sees
        // 10000.
        assertEquals(Integer.valueOf(5000), options.hideTimeoutMs);
        // The integer 1 and the string "1.5" both become doubles.
        assertEquals(Arrays.asList(1.0, 1.5), options.playbackSpeeds);
        // Besides "speed" from collapseInSettings, two more menus are hidden with this document;
        // with no options the list is empty.
        assertEquals(Arrays.asList("speed", "feedback", "aboutPlayer"), options.hiddenMenus);
        assertEquals("|", options.qualityLabels.template);
        // From "4px 8px" the test expects paddingTop 8 and paddingRight 4.
        assertEquals(8f, options.captionStyle.paddingTop, 0f);
        assertEquals(4f, options.captionStyle.paddingRight, 0f);
    }

    @Test
    public void defaultsWhenOptionsAreAbsent() {
        // audioOnly alone is enough to convert; the scrub-preview URL passes straight through, and
        // a null extra poster with no posters key leaves posters null.
        MediaConfig media = new PlayerJsonConfig("{\"audioOnly\":true}").toMediaConfig("v2", null, "https://s.test/p.vtt", null);
        assertTrue(media.audioOnly);
        assertNull(media.posters);
        assertEquals("https://s.test/p.vtt", media.scrubPreviewUrl);
        // Without qualityTrackLabels the template is a bullet character.
        assertEquals("\u2022", media.config.options.qualityLabels.template);
        assertEquals(Integer.valueOf(10000), media.config.options.hideTimeoutMs);
        assertTrue(media.config.options.hiddenMenus.isEmpty());
        assertNull(media.config.options.captionStyle);
    }

    @Test
    public void missingOrMalformedInputThrows() {
        // title alone parses but fails on conversion, while audioOnly alone converted in the test
        // above.
        assertThrows(JSONException.class, () -> new PlayerJsonConfig("{\"title\":\"x\"}").toMediaConfig("v", null, null, null));
        assertThrows(JSONException.class, () -> new PlayerJsonConfig("{not json"));
        // With no dash section the license URL lookup throws instead of answering empty.
        assertThrows(JSONException.class, () -> new PlayerJsonConfig("{}").getWidevineLicenseUrl());
        // Three padding values are not accepted: parsePaddings answers four zeros rather than
        // throwing.
        assertArrayEquals(new float[]{0f, 0f, 0f, 0f}, PlayerJsonConfig.parsePaddings("1px 2px 3px"), 0f);
    }
}
