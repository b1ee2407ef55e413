/*
 * Drives the editor's recording tab through its views under Robolectric. Each test opens a song,
 * switches to the records tab, clicks buttons, and then checks button tags, visibility, dialogs
 * and the song's saved record list. Microphone stands in for MediaRecorder and writes a small file
 * when a take stops. ShadowMediaPlayer gives every source a length of 1500 ms, so playback
 * finishes by itself. The helpers from AppTest (idle, waitFor, dialog, press, store, saved,
 * events) advance the main looper and read the app's state. Permission tests answer the system
 * request intent by hand through the activity shadow.
 */
package com.fendaro.SongWriter.rec;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS;
import static android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES;
import static android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.AppTest;
import com.fendaro.SongWriter.BeginPage;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.RecordItem;
import com.obrinex.sadpurchase.BillingHook;
import com.obrinex.sadpurchase.PurchaseManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Every MediaRecorder in these tests uses the Microphone shadow below.
 */
@Config(shadows = RecordsTabTest.Microphone.class)
public class RecordsTabTest extends AppTest {
    private PrimePage page;

    /** The microphone: when a recording stops, the take is written to the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            try (FileOutputStream take = new FileOutputStream(getOutputPath())) {
                take.write("#!AMR\n".getBytes());
            } catch (IOException e) {
                // A failed write fails the test at once instead of leaving a missing take.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void grantAndPlay() {
        // Permissions are granted before each test, so recording and playback start without a
        // prompt unless a test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // Each media source reports a 1500 ms duration with no preparation delay, so a take plays
        // for 1.5 s and then ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    private void openRecords(String song) {
        // openSong shows the editor. The records tab only appears after btnRec is clicked and
        // queued work has run.
        page = openSong(song);
        page.findViewById(R.id.btnRec).performClick();
        idle();
    }

    private View view(int id) {
        // Lookups are scoped to the mainRec view, because other tabs may use the same ids.
        return page.findViewById(R.id.mainRec).findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String timer() {
        return ((TextView) view(R.id.tvTimer)).getText().toString();
    }

    private View rowButton(String name) {
        RecyclerView list = (RecyclerView) view(R.id.recycler);
        // The loop has no bound, so it needs a row with that name to be laid out. If there is
        // none, getChildAt returns null and the lookup throws.
        for (int i = 0; ; i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) return row.findViewById(R.id.btn);
        }
    }

    private static String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Types a name into the name dialog and presses OK. */
    private static void answer(String name) {
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        // The EditText is expected as the first child of the dialog's custom panel.
        press(BUTTON_POSITIVE);
    }

    private static void saveRecords(String... names) {
        for (String name : names) {
            // Every stored record gets the same date and duration and the path "/" plus its name,
            // so "one" gets "/one", which later checks compare against.
            store().getListData("Alpha").getPathAudio().add(new RecordItem(name, "1/2/2024", "00:07", "/" + name));
        }
        // The store only keeps the added items once setListData is called.
        store().setListData();
    }

    private static List<RecordItem> records() {
        // Records are read back from saved data, not from the list on screen, so these checks
        // cover persistence.
        return saved("Alpha").getPathAudio();
    }

    /** Records a take until the timer shows the given time. */
    private void record(String until) throws InterruptedException {
        // The add button opens the top bar for a new take, and the record button then starts
        // recording.
        click(R.id.btnAddRec);
        click(R.id.btnRec);
        waitFor(() -> timer().equals(until));
    }

    /** The system's permission dialog, as the app last started it. */
    private Intent permissionRequest() {
        Intent ask;
        // Activities started before the permission request are skipped. If no request was started,
        // getNextStartedActivity returns null and this throws.
        do ask = shadowOf(page).getNextStartedActivity(); while (!ACTION_REQUEST_PERMISSIONS.equals(ask.getAction()));
        return ask;
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts live
        // timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The user refuses what the system's permission dialog, started by the app, asks. */
    private void refusePermissions() {
        Intent ask = permissionRequest();
        String[] asked = ask.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The app asks for storage first and microphone second, and the results array below
        // follows that order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, asked);
        // The toast history is cleared so the check below sees only the toast raised by this
        // refusal.
        ShadowToast.reset();
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED}));
        assertEquals(string(R.string.permission_record_audio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordsTabListsTheRecordsOrTheEmptyState() {
        openRecords("Beta");
        // "Beta" has no saved records, so the empty-state image and text show and the list is
        // hidden.
        assertEquals(VISIBLE, view(R.id.imgNoRecords).getVisibility());
        assertEquals(VISIBLE, view(R.id.textNoRecords).getVisibility());
        assertEquals(GONE, view(R.id.recycler).getVisibility());

        // The record is saved before "Alpha" is opened, so the tab reads it at start.
        saveRecords("take one");
        openRecords("Alpha");
        assertEquals(GONE, view(R.id.imgNoRecords).getVisibility());
        View row = (View) rowButton("take one").getParent();
        assertEquals("1/2/2024", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("00:07", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aNewTakeIsRecordedPlayedBackNamedAndListed() throws InterruptedException {
        openRecords("Alpha");
        click(R.id.btnAddRec);
        assertEquals(VISIBLE, view(R.id.topBar).getVisibility());
        // OK stays hidden until a take has been stopped.
        assertEquals(GONE, view(R.id.btnOk).getVisibility());
        record("00:01");
        // The tag btn_rec2 marks a running recording, and btn_rec1 marks an idle one.
        assertEquals("btn_rec2", view(R.id.btnRec).getTag());
        click(R.id.btnRec);
        assertEquals(VISIBLE, view(R.id.btnOk).getVisibility());
        // After the stop, the timer goes back to 00:00.
        waitFor(() -> timer().equals("00:00"));

        click(R.id.btnPl);
        assertEquals("btn_pause", view(R.id.btnPl).getTag());
        // The 1500 ms duration from the shadow ends playback, and the button returns to its play
        // tag by itself.
        waitFor(() -> view(R.id.btnPl).getTag().equals("btn_play2"));

        click(R.id.btnOk);
        assertEquals(string(R.string.record_name), title());
        // An empty name falls back to a generated "SONG " name made of the time and date.
        answer("");
        RecordItem take = records().get(0);
        assertTrue(take.getName(), take.getName().matches("SONG \\d\\d:\\d\\d:\\d\\d\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("00:01", take.getRecordItem()[2]);
        // The file is written to the external cache dir as SONG followed by 14 digits and ".3gpp".
        assertTrue(take.getPath().matches(page.getExternalCacheDir() + "/SONG\\d{14}\\.3gpp"));
        assertTrue(new File(take.getPath()).exists());
        assertEquals(GONE, view(R.id.topBar).getVisibility());
        rowButton(take.getName());
    }

    @Test
    public void aTakenNameIsAskedAgain() throws InterruptedException {
        saveRecords("take");
        openRecords("Alpha");
        record("00:00");
        click(R.id.btnRec);
        click(R.id.btnOk);
        answer("take");
        // A name that is already in the list brings back the name dialog with a new title, and
        // nothing is saved yet.
        assertEquals(string(R.string.name_is_taken), title());
        answer("other");
        assertEquals(2, records().size());
        // The accepted take is appended after the existing record, at index 1.
        assertEquals("other", records().get(1).getName());
    }

    @Test
    public void withoutASubscriptionATakeIsCutAt10point5Seconds() throws InterruptedException {
        openRecords("Alpha");
        record("00:00");
        // Setting the tab's elapsed-time field to 10000 ms moves the recording ten seconds ahead,
        // so the unpaid limit is reached within a moment.
        ReflectionHelpers.setField(ReflectionHelpers.getField(page, "recordingTab"), "timeMillsec", 10000); // 10 s later
        waitFor(() -> dialog() != null);
        assertEquals(string(R.string.recording_limitation), message());
        assertEquals("btn_rec1", view(R.id.btnRec).getTag());
        // The cut take is still saved, under the generated name, with a 00:10 duration.
        assertTrue(records().get(0).getName().startsWith("SONG "));
        assertEquals("00:10", records().get(0).getRecordItem()[2]);
        press(BUTTON_POSITIVE);
        // Confirming the limit dialog logs the "yes" event.
        assertTrue(events.contains("yes"));
    }

    @Test
    public void aSubscriptionLiftsTheCutAndTheTimerShowsMinutesAndSeconds() throws InterruptedException {
        page = openSong("Alpha");
        // The subscription is applied on the open editor before the records tab is opened.
        BillingHook.paid("1monthsubso");
        PurchaseManager.getInstance(page).updateStatus();
        idle();
        page.findViewById(R.id.btnRec).performClick();
        record("00:00");
        // 64900 ms is far past the unpaid limit. The timer then moves on to 65 s, shown as 01:05.
        ReflectionHelpers.setField(ReflectionHelpers.getField(page, "recordingTab"), "timeMillsec", 64900);
        waitFor(() -> timer().equals("01:05"));
        // The condition never holds, so the UI simply runs on for the whole span, giving a cut the
        // chance to happen if it were going to.
        ui(300, () -> false);
        assertEquals("btn_rec2", view(R.id.btnRec).getTag());
        assertEquals(null, dialog());
    }

    @Test
    public void tappingARecordRecordsOverOnlyThatOneUnderItsName() {
        saveRecords("one", "two");
        openRecords("Alpha");
        tap(rowButton("one"));
        assertEquals(VISIBLE, view(R.id.topBar).getVisibility());
        click(R.id.btnRec);
        // Recording over an existing take asks for confirmation first.
        assertEquals(string(R.string.overwrite_record), message());
        press(BUTTON_POSITIVE);
        click(R.id.btnRec);
        click(R.id.btnOk);
        assertEquals(2, records().size());
        // The overwritten take is removed and re-added at the end, so "two" moves to index 0 with
        // its path unchanged.
        assertEquals("/two", records().get(0).getPath());
        assertEquals("one", records().get(1).getName());
        // The new take keeps the name "one" but gets a new file path.
        assertNotEquals("/one", records().get(1).getPath());
    }

    @Test
    public void holdingARecordAsksToDeleteIt() throws InterruptedException {
        saveRecords("one");
        openRecords("Alpha");
        holdForDialog(rowButton("one"));
        assertEquals(string(R.string.delete_record), message());
        press(BUTTON_POSITIVE);
        // Deleting the only take empties the saved list and closes the top bar.
        assertEquals(0, records().size());
        assertEquals(GONE, view(R.id.topBar).getVisibility());
    }

    @Test
    public void withoutPermissionsRecordAndPlayAskAndARefusalIsExplained() {
        // With the grant withdrawn, opening the tab triggers a request, and so does each record or
        // play attempt after it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        openRecords("Alpha");
        refusePermissions();
        click(R.id.btnAddRec);
        click(R.id.btnRec);
        // A refused request leaves the recorder idle.
        assertEquals("btn_rec1", view(R.id.btnRec).getTag());
        refusePermissions();
        click(R.id.btnPl);
        // Play also stays in its idle state.
        assertEquals("btn_play2", view(R.id.btnPl).getTag());
        refusePermissions();
        assertFalse(page.getPermission());

        // An interrupted request delivers no results.
        click(R.id.btnPl);
        // A cancelled result with no data carries no names or results, so the permission state
        // stays false.
        shadowOf(page).receiveResult(permissionRequest(), Activity.RESULT_CANCELED, null);
        assertFalse(page.getPermission());
    }

    @Test
    public void backWhileRecordingStopsAndSavesThenReturnsToTheList() throws InterruptedException {
        openRecords("Alpha");
        record("00:00");
        // Back while recording stops the take and opens the name dialog, and the editor stays
        // open.
        page.onBackPressed();
        assertEquals("btn_rec1", view(R.id.btnRec).getTag());
        answer("");
        assertEquals(1, records().size());
        assertFalse(page.isFinishing());

        // With no recording running, back leaves for the song list and finishes the editor.
        page.onBackPressed();
        assertTrue(started(BeginPage.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRecordsTabScrollsTheLyricsUntilPaused() throws InterruptedException {
        openRecords("Alpha");
        click(R.id.btnAddRec);
        // This is the count of timer threads before playback starts, taken as a baseline.
        long timers = timerThreads();
        click(R.id.play);
        assertEquals(VISIBLE, view(R.id.nizBar3).getVisibility());
        // Playback scrolls the lyrics list, so its scroll offset goes above zero.
        waitFor(() -> ((RecyclerView) view(R.id.recycler)).computeVerticalScrollOffset() > 0);
        ui(1000, () -> false);
        // Each tick's timer ends once it has run, so they do not pile up.
        assertTrue(timerThreads() <= timers + 2);
        click(R.id.imgPause);
        // Pausing swaps the playing bar, nizBar3, back for nizBar1.
        assertEquals(VISIBLE, view(R.id.nizBar1).getVisibility());
        assertEquals(GONE, view(R.id.nizBar3).getVisibility());
    }
}
