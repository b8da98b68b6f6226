/*
 * Opens the settings menu of the player set up by CalvaRixFragment2Test.playSample and checks each
 * options sheet's rows, its marks and their effect on the player: speed, quality, captions,
 * chapters, caption search, sheet width and expansion. Helpers find the one PlayerOptionsSheet by
 * its class-name tag after idling the main looper, read the rows of its RecyclerView by position,
 * and list the player's selected tracks of a type; menu chains a settings click with a row click.
 * One test copies the stub media to a temporary folder, edits the manifest and config, and plays
 * them from a second server.
 */
package app.player.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CalvaRix;
import app.model.Track;
import app.player.ui.CalvaRixFragment2;
import app.player.ui.CalvaRixFragment2Test;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralronia.aegis.R;
import com.ralronia.aegis.ui.view.CalvaRixControlView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import playbackapi.PlaybackApiServer;

/** The options sheets of the `sample` video's settings menu, opened through the host steps on the real player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerOptionsSheetTest {
    private PlaybackApiServer api;
    private FragmentActivity activity;
    private CalvaRixFragment2 fragment;
    private CalvaRixControlView controls;
    private CalvaRix player;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        api = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        // No controller is kept, so tearDown only clears the property and stops the server.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = CalvaRixFragment2Test.playSample(activity, api, 0);
        controls = fragment.playerControlView;
        player = fragment.currentPlayer;
    }

    @After
    public void tearDown() {
        System.clearProperty("aegis.api.url");
        api.stop();
    }

    private PlayerOptionsSheet sheet() {
        // Idling first lets a pending show or dismiss take effect; after the last sheet is
        // dismissed this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (PlayerOptionsSheet) fragment.getChildFragmentManager().findFragmentByTag(PlayerOptionsSheet.class.getName());
    }

    private static View row(PlayerOptionsSheet sheet, int i) {
        // getChildAt counts only the rows laid out in the list, so i is the position among the
        // shown rows.
        return ((RecyclerView) sheet.requireView().findViewById(R.id.options_recyclerview)).getChildAt(i);
    }

    private static List<String> texts(PlayerOptionsSheet sheet) {
        RecyclerView rows = sheet.requireView().findViewById(R.id.options_recyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.option_text)).getText().toString());
        }
        return texts;
    }

    private static int mark(PlayerOptionsSheet sheet, int i) {
        // VISIBLE marks the current choice; the other rows keep their icon INVISIBLE.
        return row(sheet, i).findViewById(R.id.option_icon).getVisibility();
    }

    /** Opens the settings menu and picks its entry at i; returns the sheet that entry opens. */
    private PlayerOptionsSheet menu(int i) {
        // Every sheet uses the same tag, so the sheet() call after the row click returns the sheet
        // that the row opened.
        controls.settingsButton.performClick();
        row(sheet(), i).performClick();
        return sheet();
    }

    /** The player's selected tracks of a type. */
    private List<String> selected(int type) {
        List<String> tracks = new ArrayList<>();
        // The tests compare type 2 with a frame size and type 3 with a language code.
        for (Track track : player.getSelectedTracks()) {
            if (track.type == type) tracks.add(track.toString());
        }
        return tracks;
    }

    @Test
    public void settingsMenuListsItsEntriesAndASpeedReachesThePlayer() {
        controls.settingsButton.performClick();
        assertEquals(Arrays.asList("Speed", "Quality", "Captions", "Chapters", "Search captions", "Feedback", "About player"),
                texts(sheet()));
        row(sheet(), 0).performClick();
        PlayerOptionsSheet speeds = sheet();
        Dialog dialog = speeds.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"), texts(speeds));
        // 1x at position 2 is marked as the current speed; 1.5x at position 4 is not.
        assertEquals(View.VISIBLE, mark(speeds, 2));
        assertEquals(View.INVISIBLE, mark(speeds, 4));
        // The sheet opens expanded and skips the collapsed state when dragged down.
        assertEquals(3, BottomSheetBehavior.from((View) speeds.requireView().getParent()).getState());

        // Picking 1.5x sets the speed, dismisses the dialog and leaves no sheet under the tag.
        row(speeds, 4).performClick();
        assertEquals(1.5f, player.getPlaybackSpeed(), 0f);
        assertFalse(dialog.isShowing());
        assertNull(sheet());
    }

    @Test
    public void qualityAndCaptionChoicesReachThePlayer() {
        PlayerOptionsSheet qualities = menu(1);
        // Each video rate with the audio's, and its size over the minute; adaptive playback marks Auto.
        assertEquals(Arrays.asList("516 kbps • 4 MB", "1297 kbps • 9 MB", "2566 kbps • 19 MB", "Auto"), texts(qualities));
        assertEquals(View.VISIBLE, mark(qualities, 3));
        // The second rate, 1297 kbps, selects the 854x480 video track.
        row(qualities, 1).performClick();
        assertEquals(Arrays.asList("854x480"), selected(2));

        PlayerOptionsSheet captions = menu(2);
        assertEquals(Arrays.asList("English", "Français", "Turn off Captions"), texts(captions));
        row(captions, 1).performClick();
        assertEquals(Arrays.asList("fr"), selected(3));
        // A new settings sheet is opened, and its third caption row turns captions off, leaving no
        // caption track selected.
        row(menu(2), 2).performClick();
        assertEquals(Arrays.asList(), selected(3));
    }

    /** A manifest listing its videos from the highest rate down, labelled in rounded kbps and size per hour: each row shows its own track's. */
    @Test
    public void roundedRatesAndHourlySizesLabelTheirOwnTracks() throws Exception {
        File media = temp.newFolder();
        // Copies every stub file so the edits below do not touch the shared stub folder.
        for (File file : new File("stubs/playbackapi/media").listFiles()) {
            Files.copy(file.toPath(), new File(media, file.getName()).toPath());
        }
        Path mpd = new File(media, "sample.mpd").toPath();
        List<String> manifest = Files.readAllLines(mpd);
        Collections.swap(manifest, 6, 8); // the 720p representation first, the 240p one last
        Files.write(mpd, manifest);
        Path json = new File(media, "sample.json").toPath();
        // replace changes the config only if that exact text is present; otherwise the labels keep
        // their default form.
        Files.writeString(json, Files.readString(json).replace("\"enableReportBug\": true",
                "\"enableReportBug\": true, \"qualityTrackLabels\": {\"separator\": \"•\", \"label\": [\"ROUNDED_kbps\", \"GB_PER_HOUR\"]}"));
        PlaybackApiServer highFirst = PlaybackApiServer.start(0, media);
        try {
            // The fields are replaced, so menu() works on the player served by the second server;
            // playSample also points the property there, and tearDown clears it.
            fragment = CalvaRixFragment2Test.playSample(Robolectric.buildActivity(FragmentActivity.class).setup().get(), highFirst, 0);
            controls = fragment.playerControlView;
            // Rows follow the manifest's high-to-low order, each labelled with its own track's
            // values; 1.1005859375 GB is 1127 MB at 1024 MB per GB, while 569 and 226 stay in MB.
            assertEquals(Arrays.asList("2566 kbps • 1.1005859375 GB/hr", "1297 kbps • 569 MB/hr", "516 kbps • 226 MB/hr", "Auto"), texts(menu(1)));
        } finally {
            highFirst.stop();
        }
    }

    @Test
    public void chapterSeeksToItsStartAndCaptionSearchSeeksToACue() {
        PlayerOptionsSheet chapters = menu(3);
        // Each chapter reads title, bullet, then its start as mm:ss, with a trailing space.
        assertEquals(Arrays.asList("Start • 00:00 ", "Middle • 00:30 "), texts(chapters));
        ImageView icon = row(chapters, 1).findViewById(R.id.option_icon);
        assertEquals(R.drawable.ichue_captions, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row(chapters, 1).performClick();
        // Picking Middle seeks to its 30 s start.
        assertEquals(30_000, player.getCurrentPosition());

        // The search lists the cues of the selected (English) captions holding the word; a tap seeks to the cue.
        menu(4);
        // The dialog's search box and result list are looked up by raw resource ids.
        SearchView search = controls.searchDialog.findViewById(2131362056);
        RecyclerView results = controls.searchDialog.findViewById(2131362430);
        // The cues load in the background, so the test waits until the adapter holds some before
        // searching.
        CalvaRixFragment2Test.await(() -> !((CaptionSearchAdapter) results.getAdapter()).cues.isEmpty());
        ((EditText) search.getChildAt(0)).setText("BEGINS");
        assertEquals(1, results.getChildCount());
        // A result shows the cue's start as mm:ss, two spaces and its text; tapping it seeks to
        // 1_000 ms and closes the dialog.
        assertEquals("00:01  The sample begins.", ((TextView) results.getChildAt(0)).getText().toString());
        results.getChildAt(0).performClick();
        assertEquals(1_000, player.getCurrentPosition());
        assertFalse(controls.searchDialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void landscapeSheetTakesSixtyPercentOfWidth() {
        controls.settingsButton.performClick();
        View container = sheet().getDialog().findViewById(R.id.design_bottom_sheet);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates, so a width of 1000 px gives 600 and one of 1001 px gives 600 as
        // well.
        assertEquals((int) (width * 0.6), container.getLayoutParams().width);
    }

    @Test
    public void otherBottomSheetsOpenExpanded() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheetTheme);
        dialog.setContentView(new View(activity));
        // The same listener on a plain BottomSheetDialog, not a PlayerOptionsSheet, must open it
        // expanded as well (state 3, as in the speed test).
        dialog.setOnShowListener(new DialogShowListener(dialog, 1));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dialog.getBehavior().getState());
    }
}
