/*
 * Tests the song list screen, BeginPage. Each test fills the store through SharedPrefForBiginList
 * and opens the list. It then checks the shown rows, the empty state, the dialogs, the activities
 * started and the events collected by AppTest. AppTest clears the store's static list cache before
 * each test and resets the paid and ad state after it, so songs never leak between tests.
 */
package com.fendaro.SongWriter;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.sadpurchase.BillingHook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class BeginPageTest extends AppTest {

    /**
     * store() builds a new SharedPrefForBiginList on each call, so each song is added and then
     * written through separate instances over the same preferences.
     */
    private static void saveSongs(String... names) {
        for (String name : names) {
            store().setStringSongs(name);
            store().setListData();
        }
    }

    /** The button of the list's row that shows the song. */
    private static View rowButton(BeginPage page, String song) {
        RecyclerView list = page.findViewById(R.id.r1);
        // The loop has no bound. A song that no laid-out row shows runs getChildAt past the last
        // child, which returns null, and the test fails with a NullPointerException.
        for (int i = 0; ; i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(song)) return row.findViewById(R.id.btn);
        }
    }

    private static void assertOpened(String song) {
        // Takes the next intent the app started. It must open PrimePage with the song in the
        // "name" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrimePage.class.getName(), next.getComponent().getClassName());
        assertEquals(song, next.getStringExtra("name"));
    }

    private static void assertEmptyState(BeginPage page, boolean empty) {
        // Empty means the image and text are shown and the list is gone; otherwise it is the
        // reverse.
        assertEquals(empty ? VISIBLE : GONE, page.findViewById(R.id.imgNoTrack).getVisibility());
        assertEquals(empty ? VISIBLE : GONE, page.findViewById(R.id.textNoTrack).getVisibility());
        assertEquals(empty ? GONE : VISIBLE, page.findViewById(R.id.r1).getVisibility());
    }

    @Test
    public void theListShowsTheSavedSongsOrTheEmptyState() {
        // A fresh open follows the store: nothing saved gives the empty state, and two saved songs
        // give two rows. shownSongs sorts the names, so row order does not matter.
        assertEmptyState(openList(), true);
        saveSongs("Alpha", "Beta");
        BeginPage page = openList();
        assertEmptyState(page, false);
        assertEquals(Arrays.asList("Alpha", "Beta"), shownSongs(page));
    }

    @Test
    public void addSavesANewSongAndOpensTheEditor() {
        BeginPage page = openList();
        page.findViewById(R.id.btnAdd).performClick();
        List<String> songs = store().getStringSongs();
        assertEquals(1, songs.size());
        // The generated name is "SONG" followed by two digits, dash, two digits, dash, four
        // digits, a space and a time in the form hh:mm:ss.
        assertTrue(songs.get(0), songs.get(0).matches("SONG\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertOpened(songs.get(0));
        // Opening the editor also finishes the list.
        assertTrue(page.isFinishing());
        assertTrue(events.contains("add.new.record"));
    }

    @Test
    public void aNewSongIsStillListedAfterARestart() throws Exception {
        saveSongs("Alpha");
        openList().findViewById(R.id.btnAdd).performClick();
        // A new process: pending writes reach the file and the preferences are read from it again.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        // Both the old song and the added one are read back from the file.
        assertEquals(2, shownSongs(openList()).size());
    }

    @Test
    public void addWithThreeSongsAsksForTheSubscription() {
        saveSongs("Alpha", "Beta", "Gamma");
        BeginPage page = openList();
        page.findViewById(R.id.btnAdd).performClick();
        // A fourth song beyond three saved songs is refused with the tracks_limited dialog.
        assertEquals(string(R.string.tracks_limited), message());
        press(BUTTON_POSITIVE);
        assertTrue(events.contains("premium.button"));

        // Clearing the events keeps the first round's event from satisfying the second round's
        // absence check.
        events.clear();
        page.findViewById(R.id.btnAdd).performClick();
        press(BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(events.contains("premium.button"));
        // Neither answer adds a song, and no editor is opened.
        assertEquals(3, store().getCountLine());
        assertFalse(started(PrimePage.class));
    }

    @Test
    public void aSubscriptionLiftsTheThreeSongLimit() {
        saveSongs("Alpha", "Beta", "Gamma");
        // With the subscription marked as paid, the same press adds a fourth song and opens it.
        BillingHook.paid("1monthsub");
        openList().findViewById(R.id.btnAdd).performClick();
        assertEquals(4, store().getCountLine());
        assertTrue(started(PrimePage.class));
    }

    @Test
    public void tappingASongOpensItInTheEditor() {
        saveSongs("Alpha");
        BeginPage page = openList();
        // The row button also reacts to a hold, so the test sends real touch down and up events
        // rather than performClick.
        tap(rowButton(page, "Alpha"));
        assertOpened("Alpha");
        assertTrue(page.isFinishing());
    }

    @Test
    public void holdingASongAsksToDeleteIt() throws InterruptedException {
        saveSongs("Alpha", "Beta");
        BeginPage page = openList();
        // Keeps the finger down until a new dialog appears, for up to five seconds of real time.
        holdForDialog(rowButton(page, "Alpha"));
        assertEquals(string(R.string.delete_song), message());
        press(BUTTON_NEGATIVE);
        assertEquals(2, store().getCountLine());
        assertFalse(started(PrimePage.class));

        holdForDialog(rowButton(page, "Alpha"));
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Beta"), store().getStringSongs());
        // The song's own JSON entry goes too: saved() finds no string for it and yields null.
        assertNull(saved("Alpha"));
        assertEquals(Arrays.asList("Beta"), shownSongs(page));

        holdForDialog(rowButton(page, "Beta"));
        press(BUTTON_POSITIVE);
        assertEquals(0, store().getCountLine());
        // Deleting the last song switches the open list to the empty state without reopening it.
        assertEmptyState(page, true);
    }

    @Test
    public void noAdsLogsThePremiumButtonAndPulsesWhileShown() {
        // The controller is kept so the test can pause the activity later.
        ActivityController<BeginPage> controller = Robolectric.buildActivity(BeginPage.class).setup();
        idle();
        BeginPage page = controller.get();
        assertNotNull(page.noAds.getAnimation());
        page.noAds.performClick();
        assertTrue(events.contains("premium.button"));
        controller.pause();
        // Pausing removes the pulse animation that the shown screen started.
        assertNull(page.noAds.getAnimation());
    }
}
