package app.player.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Chapter;
import app.model.Track;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralronia.aegis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PlayerOptionsSheetTest {
    private FragmentActivity activity;
    private final List<Object[]> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private PlayerOptionsSheet open(int viewType, String selected, ArrayList<?> items) {
        PlayerOptionsSheet sheet = new PlayerOptionsSheet();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType);
        args.putString("args", selected);
        args.putSerializable("list", items);
        sheet.setArguments(args);
        sheet.setSelectionListener((item, i, action) -> picked.add(new Object[] {item, i, action}));
        sheet.show(activity.getSupportFragmentManager(), PlayerOptionsSheet.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static View row(PlayerOptionsSheet sheet, int i) {
        return ((RecyclerView) sheet.requireView().findViewById(R.id.options_recyclerview)).getChildAt(i);
    }

    private static String text(PlayerOptionsSheet sheet, int i) {
        return ((TextView) row(sheet, i).findViewById(R.id.option_text)).getText().toString();
    }

    private static int mark(PlayerOptionsSheet sheet, int i) {
        return row(sheet, i).findViewById(R.id.option_icon).getVisibility();
    }

    @Test
    public void speedChoiceReachesListenerAndClosesSheet() {
        ArrayList<Float> speeds = new ArrayList<>(Arrays.asList(0.5f, 0.75f, 1.0f, 1.5f, 2.0f));
        PlayerOptionsSheet sheet = open(1, "2", speeds);
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = sheet.requireView().findViewById(R.id.options_recyclerview);
        assertEquals(5, rows.getChildCount());
        assertEquals("0.75x", text(sheet, 1));
        assertEquals("1x", text(sheet, 2));
        assertEquals(View.VISIBLE, mark(sheet, 2));
        assertEquals(View.INVISIBLE, mark(sheet, 3));
        // The sheet opens expanded and skips the collapsed state when dragged down.
        assertEquals(3, com.google.android.material.bottomsheet.BottomSheetBehavior.from((View) sheet.requireView().getParent()).getState());

        row(sheet, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals(1.5f, picked.get(0)[0]);
        assertEquals(3, picked.get(0)[1]);
        assertEquals(1, picked.get(0)[2]);
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PlayerOptionsSheet.class.getName()));
        assertNull(sheet.getSelectionListener());
    }

    @Test
    public void qualityRowsShowLabelsRatesSizesAndAuto() {
        Track labelled = new Track(1, 2, 0, "v", 2097152, 1280, 720, null, "720p", null);
        Track plain = new Track(2, 2, 1, "v", 1048576, 640, 360, null, null, null);
        ArrayList<TrackOption> rows = new ArrayList<>(Arrays.asList(
                new TrackOption(labelled, 131072, 600000), new TrackOption(plain, 131072, 600000),
                new TrackOption(plain, 0, 0), new TrackOption(Track.ADAPTIVE, 0, 600000)));
        PlayerOptionsSheet sheet = open(3, "1", rows);
        assertEquals("720p", text(sheet, 0));
        // (1048576 + 131072) bits/s is 1152 kbps; over 600 s that is 84 MB.
        assertEquals("1152kbps  •  84 MB", text(sheet, 1));
        assertEquals("1024kbps", text(sheet, 2));
        assertEquals("Auto", text(sheet, 3));
        assertEquals(View.VISIBLE, mark(sheet, 1));
        assertEquals(View.INVISIBLE, mark(sheet, 0));

        row(sheet, 3).performClick();
        assertSame(rows.get(3), picked.get(0)[0]);
        assertEquals(3, picked.get(0)[2]);

        // A row read back from a parcel keeps its track, extra bitrate and duration.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        rows.get(1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TrackOption copy = TrackOption.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(plain, copy.getTrack());
        assertEquals("1152kbps  •  84 MB", copy.toString());
    }

    @Test
    public void chapterRowsShowTitleAndMinutesWithoutHours() {
        ArrayList<Chapter> chapters = new ArrayList<>(Arrays.asList(
                new Chapter("Intro", "0"), new Chapter("Part two", "3725"), new Chapter("Broken", "x")));
        PlayerOptionsSheet sheet = open(2, null, chapters);
        assertEquals("Intro • 00:00 ", text(sheet, 0));
        assertEquals("Part two • 02:05 ", text(sheet, 1));
        assertEquals("Broken • 00:00 ", text(sheet, 2));
        ImageView icon = row(sheet, 1).findViewById(R.id.option_icon);
        assertEquals(R.drawable.ichue_captions, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuRowsShowLabelsAndCaptionsOffRow() {
        PlayerOptionsSheet sheet = open(4, null, new ArrayList<>(Arrays.asList("speed", "captionSearch")));
        assertEquals("Speed", text(sheet, 0));
        assertEquals("Search captions", text(sheet, 1));
        sheet.dismiss();

        PlayerOptionsSheet captions = open(6, "0", new ArrayList<>(Arrays.asList(new TrackOption(Track.NONE, 0, 0))));
        assertEquals("Turn off Captions", text(captions, 0));
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void landscapeSheetTakesSixtyPercentOfWidth() {
        PlayerOptionsSheet sheet = open(1, "0", new ArrayList<>(Arrays.asList(1.0f)));
        View container = sheet.getDialog().findViewById(R.id.design_bottom_sheet);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width * 0.6), container.getLayoutParams().width);
    }

    @Test
    public void otherBottomSheetsOpenExpanded() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheetTheme);
        dialog.setContentView(new View(activity));
        dialog.setOnShowListener(new DialogShowListener(dialog, 1));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dialog.getBehavior().getState());
    }
}
