/*
 * Runs a song's lyrics-and-chords editor screen. It loads the song's rows from
 * SharedPrefForBiginList storage, shows them in a RecyclerView through BeginPersonAdapter, and
 * fills a row of chord buttons sized from that row's height. Text edits and chord drags come back
 * through two delegates, which change the row list, save the whole data set and clear drag
 * highlights. Play starts a one-shot Timer that reschedules itself each tick and scrolls the list
 * on the UI thread at a rate set by the speed bar. One of three bottom bars shows at a time,
 * chosen by tab and play state, and the context is always cast to PrimePage.
 */
package com.fendaro.SongWriter.DopClassForPrime;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.DragAndDrop.MyDragListener;
import com.fendaro.SongWriter.DragAndDrop.MyTouchListener;
import com.fendaro.SongWriter.ForDopClass.ItemData;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.ecosystems.Constants;
import com.fendaro.SongWriter.miniClass.DadItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiricsAndChordsTab {

    /**
     * Pixels scrolled on each auto-scroll tick.
     */
    private final int step = 3;
    private String tab;
    /**
     * The first four chords are always usable; the rest are usable only with a subscription (see
     * fillingTabRow).
     */
    private final String[] chords = {"C", "Dm", "Em",  "Am", "C7", "Cm", "Cm7",
    "C#", "C#m", "C#7", "C#m7",
    "D", "D7", "Dm7",
    "D#", "D#m", "D#7", "D#m7",
    "E", "E7", "Em7",
    "F", "F7", "Fm", "Fm7",
    "F#", "F#m", "F#7", "F#m7",
    "G", "G7", "Gm", "Gm7",
    "G#", "G#m", "G#7", "G#m7",
    "A", "A7", "Am7",
    "A#", "A#m", "A#7", "A#m7",
    "B", "B7", "Bm", "Bm7",
    "Bb", "Bbm", "Bb7", "Bbm7"};

    private final Context context;
    private final RecyclerView recycler;
    private final ConstraintLayout nizbar1;
    private final ConstraintLayout nizbar2;
    private final ConstraintLayout nizbar3;
    private final SharedPrefForBiginList listData;
    private final ItemData data;
    /**
     * Stays null until the posted runnable in the constructor runs, so getAdapter returns null
     * before the first layout.
     */
    private BeginPersonAdapter mAdapter;
    private List<listItemLiricsAndChords> list;
    /**
     * Auto-scroll runs only while this is true; a tick that finds it false neither scrolls nor
     * reschedules, which is how pause and tab switches stop the loop.
     */
    public Boolean latchTimerSpeed = false;
    /**
     * Offset read on the previous tick; -1 when not playing, 0 at the start of play.
     */
    private int lastOffset = -1;
    /**
     * Consecutive ticks on which the scroll offset did not change; used to detect the end of the
     * list.
     */
    private int countEqually = 0;
    private final TextView twSpeed;
    private final SeekBar seekSpeed;
    private final TableRow tabRow;
    private boolean subscriptionStatus;


    /**
     * Writes an edited line into the matching list item, then saves the whole data set.
     */
    private final BeginPersonHolder.BeginPersonHolderDelegate lineDelegate = new BeginPersonHolder.BeginPersonHolderDelegate() {
        @Override
        public void didChangeText(int pozition, String line) {
            // list is set by getDataList when the adapter is made, and the adapter holds the same
            // list.
            list.get(pozition).setText(line);
            listData.setListData();
        }
    };

    /**
     * Chord drag callbacks: drop, move between rows, and delete; each ends by removing drop
     * highlights from visible rows.
     */
    private final MyDragListener.MyDragListenerDelegate dragDel = new MyDragListener.MyDragListenerDelegate() {
        @Override
        public void didUpdateChordsList(int pozition, DadItem d) {
            testLengthListChords(pozition, d);
            clearingFon();
        }
        public void didUpdateChordsListAndDeleteOld(int pozition, int pozitionTek, DadItem dNew, DadItem d){
            // Removes without saving; the save happens when the add on the next line runs after
            // its delay, so a move is written once.
            deleteLengthListChords(pozitionTek, d);
            testLengthListChords(pozition, dNew);
            clearingFon();
        }
        public void didDeliteChords(int pozition, DadItem d){
            deleteLengthListChordsAndSave(pozition, d);
            clearingFon();
        }
    };

    public LiricsAndChordsTab(Context context, final EditText name,
                              RecyclerView recycler, ImageView imgPlay, TextView twPlay,
                              Button btnPlay, Button btnClear, String tab, ConstraintLayout playBar,
                              ConstraintLayout tabRowContainer, final String nameSong,
                              ConstraintLayout main, boolean subscriptionStatus)
    {
        this.context = context;
        this.recycler = recycler;
        this.tab = tab;
        this.subscriptionStatus = subscriptionStatus;
        ImageView pause = main.findViewById(R.id.btnPause);
        seekSpeed = main.findViewById(R.id.seekSpeed);
        twSpeed = main.findViewById(R.id.twSpeed);
        // At 50 a tick waits 190 ms and the label would read 1.1x; the listener is attached later,
        // so this call does not update twSpeed.
        seekSpeed.setProgress(50);
        tabRow = tabRowContainer.findViewById(R.id.tabRow);

        nizbar1 =  main.findViewById(R.id.nizBar1);
        nizbar2 =  main.findViewById(R.id.nizBar2);
        nizbar3 =  main.findViewById(R.id.nizBar3);

        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.robotoBold));
        name.setTypeface(font);

        listData = new SharedPrefForBiginList(this.context);
        // data is the song named by nameSong; every later edit, drop and rename goes through it
        // and is saved via listData.setListData.
        data = listData.getListData(nameSong);

        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Done; other actions return false and keep their default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // hide keyboard
                    View view = ((PrimePage)context).getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    name.clearFocus();

                    //save rename session
                    String newName = v.getText().toString();
                    // An empty name is not saved: the field falls back to the song's current id.
                    if(!newName.equals("")){
                        // The field shows the name returned by renameSongs, which may differ from
                        // what was typed.
                        v.setText(listData.renameSongs(newName, data.getId()));
                        // The editor and a records tab already made go on under the new name.
                        PrimePage page = (PrimePage) context;
                        page.name = data.getId();
                        if (page.recordingTab != null) page.recordingTab.name = data.getId();
                    }
                    else{
                        v.setText(data.getId());
                    }

                    return true;
                }
                return false;
            }
        });


        /*заполняем аккорды*/
        tabRow.post(new Runnable() {
            @Override
            public void run() {
                fillingTabRow();
                recycler.setLayoutManager(new LinearLayoutManager(context));
                mAdapter = new BeginPersonAdapter(getDataList(), context, lineDelegate, dragDel);
                recycler.setAdapter(mAdapter);
                final RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
                // Zero change duration makes changed rows redraw at once with no cross-fade.
                itemAnimator.setChangeDuration(0);
            }
        });

        // One listener serves play, pause and clear, told apart by view id.
        View.OnClickListener oclBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.play:
                        scrolRecycler(true);
                        break;
                    case R.id.btnPause:
                        scrolRecycler(false);
                        break;
                    case R.id.clear:
                        ((PrimePage)context).clearText();
                        break;
                }
            }
        };
        btnClear.setOnClickListener(oclBtn);
        seekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                twSpeed.setText(convertSpeed(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnPlay.setOnClickListener(oclBtn);
        pause.setOnClickListener(oclBtn);
    }

    private void scrolRecycler(boolean start){
        // Start: the offset is set to 0 so the first tick compares against it, and the playing bar
        // replaces the others.
        if(start){
            lastOffset = 0;
            latchTimerSpeed = true;
            timerSpeed();
            nizbarItemVisible(3);
        }
        else {
            latchTimerSpeed = false;
            // Stop: resets the stall counter so the next play starts fresh; nizbarItemVisible(1)
            // also clears the latch.
            lastOffset = -1;
            nizbarItemVisible(1);
            countEqually = 0;
        }
    }

    private void timerSpeed() {
        // A new one-shot Timer per tick; it cancels itself, and the UI-thread code schedules the
        // next one, so the speed bar's current value applies from the next tick on.
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushTimer.cancel();
                ((PrimePage)context).runOnUiThread(new Runnable() {
                    public void run() {
                        if(latchTimerSpeed) {
                            recycler.smoothScrollBy(0, step);
                            Log.wtf("wLog", "recycler.computeVerticalScrollOffset(); " + recycler.computeVerticalScrollOffset() + " recycler.getHeight() " + recycler.getHeight());
                            int offset = recycler.computeVerticalScrollOffset();
                            // The offset stayed put, as at the end of the list. With countEqually
                            // going 0 to 10 on unchanged ticks, the eleventh unchanged tick in a
                            // row stops play; any movement resets the count.
                            if (offset == lastOffset) {
                                if (countEqually >= 10) {
                                    scrolRecycler(false);
                                    lastOffset = -1;
                                } else {
                                    lastOffset = offset;
                                    timerSpeed();
                                    countEqually = countEqually + 1;
                                }
                            } else {
                                countEqually = 0;
                                lastOffset = offset;
                                timerSpeed();
                            }
                        }
                    }
                });
            }
        }, getStepTimeTimer());
    }

    /**
     * Tick period in ms, falling as progress rises: 350 - progress*320/100 with integer division.
     * Progress 0 gives 350, 50 gives 190, 100 gives 30, and 33 gives 350 - 105 = 245.
     */
    private int getStepTimeTimer(){
        int speedTiming = seekSpeed.getProgress();

        return (speedTiming*320/100-350)*-1;
    }

    /**
     * Speed label: 0.2 + progress*1.8/100, cut (not rounded) to one decimal. Progress 50 gives 1.1
     * so "1.1x", 0 gives "0.2x", and 33 gives 0.794… so "0.7x".
     */
    private String convertSpeed(int progress){
        double speed = progress;
        speed = speed * 1.8/100+0.2;

        int lengthStr = String.valueOf(speed).indexOf(".") +2;
        return String.valueOf(speed).substring(0,lengthStr)+"x";
    }

    /**
     * 1 and 2 show a bar and stop auto-scroll; 3 shows the play bar and leaves the latch alone.
     * Any other number changes nothing.
     */
    private void nizbarItemVisible(int numbItem){
        switch (numbItem){
            case 1:
                nizbar1.setVisibility(View.VISIBLE);
                nizbar2.setVisibility(View.GONE);
                nizbar3.setVisibility(View.GONE);
                latchTimerSpeed = false;
                break;
            case 2:
                nizbar1.setVisibility(View.GONE);
                nizbar2.setVisibility(View.VISIBLE);
                nizbar3.setVisibility(View.GONE);
                latchTimerSpeed = false;
                break;
            case 3:
                nizbar1.setVisibility(View.GONE);
                nizbar2.setVisibility(View.GONE);
                nizbar3.setVisibility(View.VISIBLE);
                break;
        }
    }

    public BeginPersonAdapter getAdapter(){
        return this.mAdapter;
    }

    private List<listItemLiricsAndChords> getDataList(){
        list = data.getDataList();
        return list;
    }

    public void setTab(String newTab) {
        // Acts only on a real change, so picking the same tab again does not stop a running
        // scroll.
        if(!this.tab.equals(newTab)){
            this.tab = newTab;

            switch (newTab){
                case Constants.TAB_CHORDS:
                    nizbarItemVisible(2);
                    break;
                case Constants.TAB_TEXT:
                    nizbarItemVisible(1);
                    break;
            }
        }
    }

    /*Tab*/
    private void fillingTabRow() {
        // Buttons are square, side 10 px less than the row height, with a third of that side as
        // left and right margin; a row 130 px high gives 120 px buttons with 40 px margins.
        int width = tabRow.getHeight()-10;
        int marginTab = width/3;
        for(int i=0; i<chords.length; i++) {
            Button btn = new Button(context);
            btn.setText(chords[i]);
            // The first four chords are always draggable; others get the same look and drag
            // listener only with a subscription, or else a locked background and a click that
            // sends LOCKED_CHORDS.
            if(i<4) {
                btn.setBackgroundResource(R.drawable.chords);
                btn.setOnTouchListener(new MyTouchListener(context));
            }
            else {
                if(subscriptionStatus) {
                    btn.setBackgroundResource(R.drawable.chords);
                    btn.setOnTouchListener(new MyTouchListener(context));
                }
                else {
                    btn.setBackgroundResource(R.drawable.chords2);
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ((PrimePage)context).sendEvent(Constants.LOCKED_CHORDS);
                        }
                    });
                }

            }
            btn.setPadding(0,0,0,0);

            // No transformation keeps chord names in their own case, so "Dm" does not show as
            // "DM".
            btn.setTransformationMethod(null);



            tabRow.addView(btn);
            // Child i is the button just added only while the row started empty, which is why a
            // refill first removes all views.
            Button added = (Button) tabRow.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) added.getLayoutParams();
            params.setMargins(marginTab,0,marginTab,0);
            params.width = width;
            params.height = width;
            added.setLayoutParams(params);
            // Text may use up to 5 px less than the button side.
            resizeText(btn, width-5);

            // Runs for each chord, so the bar shown matches the tab once filling ends.
            if(tab.equals(Constants.TAB_CHORDS)){
                nizbarItemVisible(2);
            }
            else{
                nizbarItemVisible(1);
            }
        }
    }

    /**
     * Measures the text with a Paint set to the button's size and typeface, and shrinks the size
     * by 10 px per pass until the text is narrower than maxWidth. A maxWidth of 0 turns the check
     * off.
     */
    private void resizeText(Button btn, int maxWidth) {
        int computedWidth;
        do {
            String text = btn.getText().toString();
            Paint p = new Paint();
            p.setTextSize(btn.getTextSize());
            p.setTypeface(btn.getTypeface());

            final Rect bounds = new Rect();
            p.getTextBounds(text, 0, text.length(), bounds);

            computedWidth = bounds.width();
            if (maxWidth != 0 && maxWidth <= computedWidth) {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getTextSize() - 10);
            }
        } while (maxWidth != 0 && maxWidth <= computedWidth);
    }

    /**
     * Clears the drop highlight and hides the trash icon on each row now attached; rows scrolled
     * out are not touched.
     */
    private void clearingFon(){
        for(int i=0; i<recycler.getChildCount(); i++){
            View child = recycler.getChildAt(i);
            RelativeLayout rootInsert = child.findViewById(R.id.rootInsert);
            ImageView trash = child.findViewById(R.id.trash);
            rootInsert.setBackground(null);
            trash.setAlpha(0f);
        }
    }

    /**
     * Keeps spare rows below: if pozition is within the last five rows, one empty row is added,
     * saved and shown. With 20 rows, pozition 15 adds one, 14 does not.
     */
    private void testLengthList(int pozition){
        if(pozition >= (mAdapter.getItemCount() - 5) ){
            data.newItemForList();
            listData.setListData();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void testLengthListChords(int pozition, DadItem d){
        // A full refresh is not allowed while RecyclerView is computing layout, so a drop that
        // comes in then is not recorded.
        boolean isComputing = recycler.isComputingLayout();
        if(!isComputing) {
            timerFocusChords(pozition, d);
        }
    }

    /**
     * After 100 ms on the UI thread, adds a row if the chord was dropped on the last one, then
     * stores the chord's left margin, name and text size on its row and saves.
     */
    private void timerFocusChords(final int pozition, final DadItem d) {
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushTimer.cancel();
                ((PrimePage)context).runOnUiThread(new Runnable() {
                    public void run() {
                        int countItem = mAdapter.getItemCount();
                        if(pozition >= (countItem-1) ){
                            data.newItemForList();
                            mAdapter.notifyDataSetChanged();
                        }
                        data.getDataList().get(pozition).addChords(d.getLeftMargin(), d.getChords(), d.getTextSize());
                        listData.setListData();
                    }
                });
            }
        }, 100);
    }

    private void deleteLengthListChords(int pozitionTek, DadItem d){
        data.getDataList().get(pozitionTek).deleteChords(d);
    }

    /**
     * Used for a plain delete: unlike deleteLengthListChords it saves and refreshes all rows at
     * once.
     */
    private void deleteLengthListChordsAndSave(int pozition, DadItem d){
        data.getDataList().get(pozition).deleteChords(d);
        listData.setListData();
        mAdapter.notifyDataSetChanged();
    }



    /*Поле текста для фокуса и перехода*/
    void nextForFocusTextView(int pozitionTek) {
        // Ensures rows exist past the next one before moving focus to it.
        testLengthList(pozitionTek+1);
        timerFocus(pozitionTek);
    }
    private void timerFocus(final int pozitionTek) {
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushTimer.cancel();
                ((PrimePage)context).runOnUiThread(new Runnable() {
                    public void run() {
                        // Scrolls past the target so the next row and a few below it are on
                        // screen.
                        recycler.smoothScrollToPosition(pozitionTek + 4);
                        RecyclerView.ViewHolder vholder = recycler.findViewHolderForAdapterPosition(pozitionTek+1);
                        // The next row is not laid out until the scroll brings it on screen: try
                        // again then, while the list is still shown.
                        if (vholder == null) {
                            if (recycler.isAttachedToWindow()) timerFocus(pozitionTek);
                            return;
                        }
                        EditText txtView  = vholder.itemView.findViewById(R.id.text);

                        boolean focusable = txtView.isFocusable();
                        if(focusable) {
                            txtView.requestFocus();
                        }

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding then showing the keyboard lets it attach to the newly focused
                        // field.
                        imm.hideSoftInputFromWindow(txtView.getWindowToken(), 0);
                        imm.showSoftInput(txtView, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }, 25);
    }

    public void setSubscriptionStatus(Boolean subscriptionStatus){
        // Only a change from unsubscribed to subscribed is taken; once true it stays true, and
        // only then are the chord buttons rebuilt, unlocked.
        if(!this.subscriptionStatus) {
            this.subscriptionStatus = subscriptionStatus;
            if(this.subscriptionStatus){
                // Posted like the first fill: before layout the row has no height to size chords by.
                tabRow.post(new Runnable() {
                    @Override
                    public void run() {
                        tabRow.removeAllViews();
                        fillingTabRow();
                    }
                });
            }
        }
    }
}
