/*
 * Tests the song editor, PrimePage: its lyrics lines, renaming, clearing, timed scrolling with a
 * speed bar, dragging chords, locked chords, tabs and back. The helpers find lines by adapter
 * position and read the song as saved through AppTest.saved. For drag and drop, the test waits
 * until the app starts a drag, which shows as clip data on ShadowWindowManagerGlobal, then plays
 * the system's part by sending DragEvents itself. Waits use ui and waitFor, because the app's
 * timers tick in real time.
 */
package com.fendaro.SongWriter;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.inputmethod.EditorInfo.IME_ACTION_DONE;
import static android.view.inputmethod.EditorInfo.IME_ACTION_NEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.ForDopClass.ItemData;
import com.fendaro.SongWriter.miniClass.DadItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;
import com.obrinex.sadpurchase.BillingHook;
import com.obrinex.sadpurchase.PurchaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrimePageTest extends AppTest {

    private static RecyclerView lines(PrimePage page) {
        return page.findViewById(R.id.recycler);
    }

    private static View row(PrimePage page, int position) {
        // Only a line that is laid out has a holder; asking for one off screen fails with a
        // NullPointerException.
        return lines(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static EditText line(PrimePage page, int position) {
        return row(page, position).findViewById(R.id.text);
    }

    private static ViewGroup chordsOf(PrimePage page, int position) {
        return row(page, position).findViewById(R.id.rootInsert);
    }

    private static int bar(PrimePage page, int id) {
        // Looks for the bottom bar inside mainLaC, so a view with the same id elsewhere is not
        // picked.
        return page.findViewById(R.id.mainLaC).findViewById(id).getVisibility();
    }

    private static int drawable(View view) {
        // The drawable resource the view's background was created from, compared against
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static List<DadItem> savedChords(int position) {
        ItemData saved = saved("Alpha");
        // Gives an empty list while the song has never been saved, so a waitFor poll can start
        // before the first save.
        return saved == null ? new ArrayList<>() : saved.getDataList().get(position).getChords();
    }

    private static void rename(EditText name, String to) {
        name.setText(to);
        // The rename happens only on the Done action, not on the text change alone.
        name.onEditorAction(IME_ACTION_DONE);
    }

    /** Holds a chord down, moving the finger downwards, until the app starts dragging it. */
    private static void holdToDrag(View chord) throws InterruptedException {
        // Clearing first makes dragStarted report only a drag begun by this press.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        touch(chord, MotionEvent.ACTION_DOWN, 10);
        // The finger moves 50 px down between the press and the wait.
        touch(chord, MotionEvent.ACTION_MOVE, 60);
        // The drag starts only after a hold, so the test waits up to five seconds of real time.
        waitFor(AppTest::dragStarted);
        touch(chord, MotionEvent.ACTION_UP, 60);
    }

    /** Drags the chord; the system's part: the target gets the drag started, the drop at x, and the end. */
    private static void drag(View chord, View target, float x) throws InterruptedException {
        holdToDrag(chord);
        // The target gets started, drop and ended in that order, all at the given x and at y 10.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(DragEvent.obtain(action, x, 10, 0, 0, 0, chord, null, null, null, null, true));
        }
        idle();
    }

    @Test
    public void openingASongShowsItsNameAndTenLinesOnTheLyricsTab() {
        PrimePage page = openSong("Alpha");
        assertEquals("Alpha", ((EditText) page.findViewById(R.id.name)).getText().toString());
        assertEquals(10, lines(page).getAdapter().getItemCount());
        // A new song opens on the lyrics tab: nizBar1 is shown and the chord bar nizBar2 is gone.
        assertEquals(VISIBLE, bar(page, R.id.nizBar1));
        assertEquals(GONE, bar(page, R.id.nizBar2));
        assertEquals(R.drawable.ic_tab1, drawable(page.findViewById(R.id.tab)));
    }

    @Test
    public void aLineIsSavedWhenItLosesFocusAndNextOrAFullLineMovesOn() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        // The line must hold focus first, so that losing it later counts as leaving the line.
        focus(page, line(page, 0));
        line(page, 0).setText("first line");
        line(page, 0).onEditorAction(IME_ACTION_NEXT);
        // Next saves the line at once, while the focus moves on later, so that part is polled.
        assertEquals("first line", saved("Alpha").getDataList().get(0).getText());
        waitFor(() -> line(page, 1).hasFocus());
        // Next on an early line adds no line.
        assertEquals(10, lines(page).getAdapter().getItemCount());

        char[] full = new char[400];
        Arrays.fill(full, 'W');
        line(page, 1).setText(new String(full));
        waitFor(() -> line(page, 2).hasFocus());
        assertEquals(new String(full), saved("Alpha").getDataList().get(1).getText());
        PrimePage again = openSong("Alpha");
        assertEquals("first line", line(again, 0).getText().toString());
        // A status update redraws the lines; the full line shown again moves no focus.
        PurchaseManager.getInstance(again).updateStatus();
        assertFalse(ui(300, () -> line(again, 2).hasFocus()));
    }

    @Test
    public void nextNearTheEndOfTheListAppendsALine() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        lines(page).scrollToPosition(6);
        idle();
        line(page, 5).onEditorAction(IME_ACTION_NEXT);
        idle();
        assertEquals(11, lines(page).getAdapter().getItemCount());
        assertEquals(11, saved("Alpha").getDataList().size());
        waitFor(() -> line(page, 6).hasFocus());
    }

    @Test
    public void nextOnTheLastLineOnScreenFocusesTheNextLine() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        // The line after the last visible one has no holder yet. Next on the last visible line
        // must scroll it in and focus it.
        int last = ((LinearLayoutManager) lines(page).getLayoutManager()).findLastVisibleItemPosition();
        assertNull(lines(page).findViewHolderForAdapterPosition(last + 1));
        focus(page, line(page, last));
        line(page, last).onEditorAction(IME_ACTION_NEXT);
        waitFor(() -> lines(page).findViewHolderForAdapterPosition(last + 1) != null && line(page, last + 1).hasFocus());
    }

    @Test
    public void doneOnTheNameRenamesTheSong() {
        // Alpha and Beta are stored, so each rename of Alpha must also update the list of names.
        store().setStringSongs("Alpha");
        store().setStringSongs("Beta");
        EditText name = openSong("Alpha").findViewById(R.id.name);
        rename(name, "Gamma");
        assertEquals("Gamma", name.getText().toString());
        assertEquals(Arrays.asList("Beta", "Gamma"), shownSongs(openList()));
        // The field stays tied to its song after a rename, so this renames Gamma and not Alpha.
        rename(name, "Delta");
        assertEquals(Arrays.asList("Beta", "Delta"), shownSongs(openList()));
        // An empty name is refused and the field shows Delta again.
        rename(name, "");
        assertEquals("Delta", name.getText().toString());

        // Beta renamed to the taken name Delta gets the time appended.
        rename(name = openSong("Beta").findViewById(R.id.name), "Delta");
        assertTrue(name.getText().toString().matches("Delta\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void clearBlanksTheSongAfterConfirming() {
        PrimePage page = openSong("Alpha");
        // With every line empty, Clear shows no new dialog but still logs "delete".
        Dialog before = dialog();
        page.findViewById(R.id.clear).performClick();
        assertSame(before, dialog());
        assertTrue(events.contains("delete"));

        focus(page, line(page, 3));
        line(page, 3).setText("words");
        page.findViewById(R.id.clear).performClick();
        // Once a line has words, Clear asks first, and the positive answer blanks the line both in
        // the store and on screen.
        assertEquals(string(R.string.delete_text), message());
        press(BUTTON_POSITIVE);
        assertEquals("", saved("Alpha").getDataList().get(3).getText());
        assertEquals("", line(page, 3).getText().toString());
    }

    @Test
    public void afterARenameClearAndNewLinesGoToTheRenamedSong() {
        store().setStringSongs("Alpha");
        PrimePage page = openSong("Alpha");
        focus(page, line(page, 0));
        line(page, 0).setText("words");
        line(page, 0).clearFocus();
        // The song is renamed to Gamma, so the clear and the later edits must reach Gamma's entry,
        // not Alpha's.
        rename(page.findViewById(R.id.name), "Gamma");
        page.findViewById(R.id.clear).performClick();
        press(BUTTON_POSITIVE);
        assertEquals("", line(page, 0).getText().toString());

        focus(page, line(page, 1));
        line(page, 1).setText("after");
        line(page, 1).clearFocus();
        List<listItemLiricsAndChords> gamma = saved("Gamma").getDataList();
        assertEquals(Arrays.asList("", "after"), Arrays.asList(gamma.get(0).getText(), gamma.get(1).getText()));
    }

    @Test
    public void clearTrimsALongSongToTenLines() {
        ItemData song = store().getListData("Alpha");
        // Four more lines make 14, so index 13 is the last line.
        for (int i = 0; i < 4; i++) song.newItemForList();
        song.getDataList().get(13).setText("end");
        song.getDataList().get(2).addChords(5, "C", 20f);
        store().setListData();
        PrimePage page = openSong("Alpha");
        page.findViewById(R.id.clear).performClick();
        press(BUTTON_POSITIVE);
        List<listItemLiricsAndChords> after = saved("Alpha").getDataList();
        assertEquals(10, after.size());
        // Empty text followed by a chord count of 0 reads "0", so every line must be blank and
        // chordless.
        for (listItemLiricsAndChords line : after) assertEquals("0", line.getText() + line.getChords().size());
        assertEquals(10, lines(page).getAdapter().getItemCount());
    }

    @Test
    public void playScrollsTheLinesUntilPausedOrAtTheEnd() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        page.findViewById(R.id.play).performClick();
        // Play swaps the lyrics bar for nizBar3, and the lines start to scroll.
        assertEquals(VISIBLE, bar(page, R.id.nizBar3));
        waitFor(() -> lines(page).computeVerticalScrollOffset() > 0);
        page.findViewById(R.id.btnPause).performClick();
        assertEquals(VISIBLE, bar(page, R.id.nizBar1));
        assertEquals(GONE, bar(page, R.id.nizBar3));

        ((SeekBar) page.findViewById(R.id.seekSpeed)).setProgress(100);
        // At full speed and on the last line, play reaches the end soon and stops by itself, which
        // brings nizBar1 back.
        lines(page).scrollToPosition(9);
        idle();
        page.findViewById(R.id.play).performClick();
        waitFor(() -> bar(page, R.id.nizBar1) == VISIBLE);
    }

    @Test
    public void theSpeedLabelRunsFrom0point2To2xAndSetsTheStepTime() {
        PrimePage page = openSong("Alpha");
        // Each case is progress, label and step time in ms. For example, 0 gives "0.2x" and 350
        // ms, and 100 gives "2.0x" and 30 ms.
        Object[][] cases = {{0, "0.2x", 350}, {33, "0.7x", 245}, {100, "2.0x", 30}, {50, "1.1x", 190}};
        for (Object[] c : cases) {
            ((SeekBar) page.findViewById(R.id.seekSpeed)).setProgress((int) c[0]);
            assertEquals(c[1], ((TextView) page.findViewById(R.id.twSpeed)).getText().toString());
            // The step time is read from the tab's private getStepTimeTimer. Its result is boxed,
            // so it must be an Integer to equal the case's int.
            assertEquals(c[2], ReflectionHelpers.callInstanceMethod(page.liricsAndChordsTab, "getStepTimeTimer"));
        }
    }

    @Test
    public void aHeldChordIsPlacedMovedWithinAndBetweenLinesAndThrownAway() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        page.findViewById(R.id.btnChords).performClick();
        assertEquals(VISIBLE, bar(page, R.id.nizBar2));
        int side = chordsOf(page, 2).getHeight();

        // The fourth palette chord, Am, is one of the unlocked ones.
        drag(((TableRow) page.findViewById(R.id.tabRow)).getChildAt(3), chordsOf(page, 2), 100);
        waitFor(() -> savedChords(2).size() == 1);
        DadItem placed = savedChords(2).get(0);
        assertEquals("Am", placed.getChords());
        assertEquals(100 - side / 2, placed.getLeftMargin());
        assertTrue(placed.getTextSize() > 0);
        assertEquals("Am", ((TextView) chordsOf(page, 2).getChildAt(0)).getText().toString());

        drag(chordsOf(page, 2).getChildAt(0), chordsOf(page, 2), 200);
        // Dropping on the same line moves the chord, so there is still one.
        waitFor(() -> savedChords(2).get(0).getLeftMargin() == 200 - side / 2);
        assertEquals(1, savedChords(2).size());

        drag(chordsOf(page, 2).getChildAt(0), chordsOf(page, 3), 60);
        waitFor(() -> savedChords(3).size() == 1);
        assertEquals(0, savedChords(2).size());
        assertEquals(0, chordsOf(page, 2).getChildCount());

        // A drop on the row's trash deletes the chord.
        drag(chordsOf(page, 3).getChildAt(0), row(page, 3).findViewById(R.id.trash), 10);
        assertEquals(0, savedChords(3).size());
    }

    @Test
    public void aCancelledPressDragsNothingAndAPressAfterADragWaitsForTheHold() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        page.findViewById(R.id.btnChords).performClick();
        View palette = ((TableRow) page.findViewById(R.id.tabRow)).getChildAt(3);
        drag(palette, chordsOf(page, 2), 100);
        waitFor(() -> chordsOf(page, 2).getChildCount() == 1);
        View placed = chordsOf(page, 2).getChildAt(0);
        ShadowWindowManagerGlobal.clearLastDragClipData();
        for (View chord : new View[]{palette, placed}) {
            touch(chord, MotionEvent.ACTION_DOWN, 10);
            touch(chord, MotionEvent.ACTION_MOVE, 60);
            // A cancel after down and move must leave no pending hold, for both a palette chord
            // and a placed one.
            touch(chord, MotionEvent.ACTION_CANCEL, 60);
        }
        assertFalse(ui(400, AppTest::dragStarted));

        // A drag that the system ends, with no finger-up here: the next press still waits for the hold.
        for (int press = 0; press < 2; press++) {
            touch(placed, MotionEvent.ACTION_DOWN, 10);
            // The second press, after a drag the system ended with no finger up, must not drag at
            // once but only after the hold.
            if (press == 1) assertFalse(ui(100, AppTest::dragStarted));
            waitFor(AppTest::dragStarted);
            ShadowWindowManagerGlobal.clearLastDragClipData();
        }
        touch(placed, MotionEvent.ACTION_UP, 10);
    }

    @Test
    public void lockedChordsOnlyLogUntilASubscriptionUnlocksThem() throws InterruptedException {
        PrimePage page = openSong("Alpha");
        page.findViewById(R.id.btnChords).performClick();
        TableRow palette = page.findViewById(R.id.tabRow);
        assertEquals(52, palette.getChildCount());
        for (int i = 0; i < 52; i++) {
            // Of the 52 chords, the first 4 are unlocked and the rest use the locked background.
            assertEquals(i < 4 ? R.drawable.chords : R.drawable.chords2, drawable(palette.getChildAt(i)));
        }
        // A click on a locked chord only logs it, and holding it starts no drag within 400 ms.
        palette.getChildAt(4).performClick();
        assertTrue(events.contains("locked.chords"));
        ShadowWindowManagerGlobal.clearLastDragClipData();
        touch(palette.getChildAt(4), MotionEvent.ACTION_DOWN, 10);
        touch(palette.getChildAt(4), MotionEvent.ACTION_MOVE, 60);
        assertFalse(ui(400, AppTest::dragStarted));

        BillingHook.paid("1monthsub");
        // After the subscription, a status update redraws the palette: all 52 chords are unlocked
        // and can be held to drag.
        PurchaseManager.getInstance(page).updateStatus();
        idle();
        for (int i = 0; i < 52; i++) assertEquals(R.drawable.chords, drawable(palette.getChildAt(i)));
        holdToDrag(palette.getChildAt(4));
    }

    @Test
    public void theTabsLogAndBackReturnsToTheList() {
        PrimePage page = openSong("Alpha");
        for (int tab : new int[]{R.id.btnChords, R.id.btnRec, R.id.btnLyrics}) page.findViewById(tab).performClick();
        // retainAll keeps the list order. Opening the song logs "lyrics" first, then the three
        // taps add one event each.
        events.retainAll(Arrays.asList("lyrics", "chords", "records"));
        assertEquals(Arrays.asList("lyrics", "chords", "records", "lyrics"), events);
        page.findViewById(R.id.btnBack).performClick();
        assertTrue(started(BeginPage.class));
        assertTrue(page.isFinishing());

        PrimePage other = openSong("Beta");
        // The system back does the same as the back button: it opens the list and finishes the
        // editor.
        other.onBackPressed();
        assertTrue(started(BeginPage.class));
        assertTrue(other.isFinishing());
    }
}
