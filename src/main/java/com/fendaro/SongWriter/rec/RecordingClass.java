/*
 * Drives an audio take editor and a recordings list inside one ConstraintLayout: the same
 * RecyclerView shows either the saved recordings (PersonAdapter over audioPath) or the song text
 * (mAdapterText), and the top bar and three bottom bars switch between these modes. One click
 * listener routes every button: record toggles a MediaRecorder writing a temporary 3GPP file, play
 * toggles a MediaPlayer on that file or on a selected saved one, and Ok names the take and appends
 * it as a RecordItem. Button state is kept in view tags, and stopAll, back and stop press those
 * same buttons through callOnClick. A shared 100 ms clock on utilTimer shows elapsed time and caps
 * takes without a subscription, while a separate self-rescheduling Timer auto-scrolls the text at
 * the seek bar's speed.
 */
package com.fendaro.SongWriter.rec;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.DopClassForPrime.BeginPersonAdapter;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.ecosystems.Constants;
import com.fendaro.SongWriter.miniClass.RecordItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingClass {
    /**
     * Shared by every button in the layout and dispatched on view id, so each button's behaviour
     * lives in one of the prosessing methods or in the inline cases here.
     */
    public View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clear:
                    ((PrimePage)context).clearText();
                    break;
                case R.id.btnOk:
                    prosessingOk();
                    break;
                case R.id.btnRec:
                    prosessingRec();
                    break;
                case R.id.btnPl:
                    prosessingPlay();
                    break;
                case R.id.btnAddRec:
                    // Opens the editor for a brand-new take: the recycler switches to the text
                    // adapter, and play and Ok stay hidden until recFalse shows them after a
                    // finished recording.
                    topBar.setVisibility(View.VISIBLE);
                    nizbarItemVisible(1);
                    recyclerTek.setVisibility(View.VISIBLE);
                    imgNoRecords.setVisibility(View.GONE);
                    textNoRecords.setVisibility(View.GONE);
                    recyclerTek.setAdapter(mAdapterText);
                    btnPl.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    // Clearing fileName and deleteOld means Ok will ask for a name and will not
                    // replace any saved record.
                    fileName = "";
                    deleteOld = false;
                    break;
                case R.id.play:
                    scrolRecycler(true);
                    break;
                case R.id.imgPause:
                    scrolRecycler(false);
                    break;
            }
        }
    };

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Path of the latest unsaved take, or "" when there is none; pozitivBtn moves it into fileName
     * when the take is saved.
     */
    private String fileNameTmp = "";
    /**
     * Duration text copied from tvTimer, such as "00:07", and stored in the RecordItem.
     */
    private String timer;
    /**
     * Path of the record being edited, or of the take just saved; play falls back to it when
     * fileNameTmp is empty.
     */
    private String fileName;
    /**
     * Name reused for the take: the selected record's name when replacing, or the timestamp
     * default from defaultRecordName.
     */
    private String fileNameSimpl;

    ConstraintLayout mainConstraint;
    /**
     * Adapter for the song text, swapped into recyclerTek whenever the editor top bar is shown.
     */
    BeginPersonAdapter mAdapterText;
    ConstraintLayout nizbar1;
    ConstraintLayout nizbar2;
    ConstraintLayout nizbar3;
    SharedPrefForBiginList shaPref;
    ArrayList<RecordItem> audioPath;
    ImageView imgNoRecords;
    Button play;
    SeekBar seekSpeed;
    TextView twSpeed;
    ImageButton pause;
    Button clear;
    public ConstraintLayout topBar;
    ImageButton btnPl;
    ImageButton btnRec;
    ImageButton btnOk;
    TextView tvTimer;
    TextView textNoRecords;
    RecyclerView recyclerTek;
    Button addRecords;
    /**
     * List adapter over audioPath; it stays null until the list first has an item.
     */
    private PersonAdapter mAdapter;
    /**
     * Starts true and is cleared in the constructor when a subscription is active; together with
     * isSubscriptionStatus it gates the take length limit in timerForTimer.
     */
    boolean limitationRec;

    public RecordingClass(Context _context, String _name, ConstraintLayout _mainConstraint,
                          BeginPersonAdapter _adapterPersone, boolean _isSubscriptionStatus) {
        limitationRec = true;
        context = _context;
        name = _name;
        mainConstraint = _mainConstraint;
        isSubscriptionStatus = _isSubscriptionStatus;
        mAdapterText = _adapterPersone;
        shaPref = new SharedPrefForBiginList(_context);
        // The list comes from the SharedPrefForBiginList entry for this song name, and later saves
        // call setListData on these store objects after audioPath changes.
        audioPath = shaPref.getListData(name).getPathAudio();
        nizbar1 = mainConstraint.findViewById(R.id.nizBar1);
        nizbar2 = mainConstraint.findViewById(R.id.nizBar2);
        nizbar3 = mainConstraint.findViewById(R.id.nizBar3);
        pause = nizbar3.findViewById(R.id.imgPause);
        seekSpeed = nizbar3.findViewById(R.id.seekBar);
        // The label in twSpeed is not updated by this call because seekListener is attached three
        // lines later.
        seekSpeed.setProgress(50);
        twSpeed = nizbar3.findViewById(R.id.textView3);
        play = nizbar1.findViewById(R.id.play);
        seekSpeed.setOnSeekBarChangeListener(seekListener);
        play.setOnClickListener(ocl);
        pause.setOnClickListener(ocl);
        imgNoRecords = mainConstraint.findViewById(R.id.imgNoRecords);
        textNoRecords = mainConstraint.findViewById(R.id.textNoRecords);
        topBar = mainConstraint.findViewById(R.id.topBar);
        btnPl = mainConstraint.findViewById(R.id.btnPl);
        btnRec = mainConstraint.findViewById(R.id.btnRec);
        btnOk = mainConstraint.findViewById(R.id.btnOk);
        tvTimer = mainConstraint.findViewById(R.id.tvTimer);
        recyclerTek = mainConstraint.findViewById(R.id.recycler);
        clear = mainConstraint.findViewById(R.id.clear);
        addRecords = mainConstraint.findViewById(R.id.btnAddRec);
        //настраиваем
        topBar.setVisibility(View.GONE);
        recyclerTek.setLayoutManager(new LinearLayoutManager(_context));

        // With no recordings the empty-state image and text are shown and no list adapter is
        // created, so mAdapter remains null here.
        if (audioPath.size() > 0) {
            imgNoRecords.setVisibility(View.GONE);
            textNoRecords.setVisibility(View.GONE);
            recyclerTek.setVisibility(View.VISIBLE);
            mAdapter = new PersonAdapter(audioPath, _context);
            recyclerTek.setAdapter(mAdapter);
        } else {
            imgNoRecords.setVisibility(View.VISIBLE);
            textNoRecords.setVisibility(View.VISIBLE);
            recyclerTek.setVisibility(View.GONE);
        }
        addRecords.setOnClickListener(ocl);
        btnPl.setOnClickListener(ocl);
        btnRec.setOnClickListener(ocl);
        btnOk.setOnClickListener(ocl);
        clear.setOnClickListener(ocl);
        // The tags mark idle state; every toggle compares these strings, not the drawables, to
        // decide whether to start or stop.
        btnRec.setTag("btn_rec1");
        btnPl.setTag("btn_play2");
        listData = new SharedPrefForBiginList(context);
        if (_isSubscriptionStatus) {
            limitationRec = false;
        }
    }

    Context context;
    public String name;
    SharedPrefForBiginList listData;

    /**
     * Mode switch for the bottom bars: 1 is the editor bar with the scroll play button, 2 is the
     * list mode with its empty-state check, 3 is the auto-scroll bar with pause and speed.
     */
    protected void nizbarItemVisible(int num) {
        switch (num) {
            case 1:
                nizbar1.setVisibility(View.VISIBLE);
                nizbar2.setVisibility(View.GONE);
                nizbar3.setVisibility(View.GONE);
                // Clearing the latch ends any auto-scroll on its next tick, because timerSpeed
                // only scrolls and reschedules while it is true.
                latchTimerSpeed = false;
                break;
            case 2:
                nizbar1.setVisibility(View.GONE);
                nizbar2.setVisibility(View.VISIBLE);
                nizbar3.setVisibility(View.GONE);
                latchTimerSpeed = false;
                if (audioPath.size() > 0) {
                    imgNoRecords.setVisibility(View.GONE);
                    textNoRecords.setVisibility(View.GONE);
                } else {
                    imgNoRecords.setVisibility(View.VISIBLE);
                    textNoRecords.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                nizbar1.setVisibility(View.GONE);
                nizbar2.setVisibility(View.GONE);
                nizbar3.setVisibility(View.VISIBLE);
                break;
        }

    }

    public Boolean latchTimerSpeed = false;
    /**
     * Scroll offset from the previous auto-scroll tick; a tick with the same offset counts toward
     * stopping.
     */
    int lastOffset = -1;
    /**
     * Number of consecutive ticks whose offset did not move; it resets only when the offset
     * changes.
     */
    int countEqually = 0;

    /**
     * True starts auto-scrolling the text and shows bar 3; false stops it and returns to bar 1.
     */
    protected void scrolRecycler(boolean lat) {
        if (lat) {
            lastOffset = 0;
            latchTimerSpeed = true;
            timerSpeed();
            nizbarItemVisible(3);
        } else {
            latchTimerSpeed = false;
            lastOffset = 0;
            nizbarItemVisible(1);
        }
    }

    /**
     * Each step uses a new one-shot Timer that cancels itself when it fires, so its thread ends,
     * and the scrolling work is posted to the UI thread because RecyclerView must be touched
     * there.
     */
    protected void timerSpeed() {
        Timer pushTimer = new Timer();
        pushTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        pushTimer.cancel();
                        ((PrimePage) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (latchTimerSpeed) {
                                    recyclerTek.smoothScrollBy(0, 3);
                                    int offset = recyclerTek.computeVerticalScrollOffset();
                                    if (offset == lastOffset) {
                                        // With countEqually starting at 0, five unchanged ticks
                                        // raise it to 5 and the sixth one stops scrolling, so the
                                        // text stops shortly after reaching its end.
                                        if (countEqually >= 5) {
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
                },
                getStepTimeTimer());
    }

    protected int getStepTimeTimer() {

        // For progress 0 to 100 the delay runs from 350 down to 30 ms; at the default 50,
        // 50*320/100 is 160, minus 350 is -190, negated to a 190 ms step.
        int timerStep = seekSpeed.getProgress() * 320 / 100 - 350;
        return timerStep * -1;
    }

    /**
     * Keeps the speed label in step with the slider; the same progress also sets the scroll delay
     * in getStepTimeTimer.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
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
    };

    protected String convertSpeed(int progress) {
        // Maps 0 to 100 onto 0.2 to 2.0, so 50 gives 1.1 and 100 gives 2.0.
        Double convertedSpeed = 0.2d + (1.8d * progress / 100d);
        String speed = String.valueOf(convertedSpeed);
        // Keeps one digit after the point by truncating, not rounding: progress 33 gives 0.794,
        // shown as "0.7x".
        return speed.substring(0, speed.indexOf(".") + 2) + "x";
    }

    /**
     * A replaced record keeps its existing name without a dialog; a new take asks the user for a
     * name first.
     */
    protected void prosessingOk() {
        if (deleteOld) {
            pozitivBtn(fileNameSimpl);
        } else {
            showAlert(R.string.record_name);
        }
    }

    /**
     * The title is passed in so the same dialog can be reopened with the name_is_taken question.
     */
    protected void showAlert(int question) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(question);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String recordName = input.getText().toString();
                // An empty entry falls back to the default name made when recording started.
                if (recordName.equals("")) {
                    recordName = fileNameSimpl;
                }
                // When this returns true the dialog is shown again and nothing is saved, so the
                // user retries until a free name or Cancel.
                if (listData.getListData(name).chengeTheExistenceOfARecord(recordName)){
                    showAlert(R.string.name_is_taken);
                }
                else {
                    pozitivBtn(recordName);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Commits the current take under recordName, then returns to list mode whether or not there
     * was a take to save.
     */
    protected void pozitivBtn(String recordName) {
        if (!fileNameTmp.equals("")) {//дописали новый
            if (deleteOld) {
                // When replacing, the first record whose path matches the old fileName is removed;
                // the break right after removal means the shifted indexes are never read.
                for (int i = 0; i < audioPath.size(); i++) {
                    if (audioPath.get(i).getPath().equals(fileName)) {//если было переопределение
                        audioPath.remove(i);
                        shaPref.setListData();
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            fileName = fileNameTmp;
            fileNameTmp = "";
            //финальная часть
            File file = new File(fileName);
            if (file.exists()) {
                Date lastModDate = new Date(file.lastModified());
                // The date comes from the file's last-modified time and is formatted in the device
                // locale's short date style.
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
                String strDate = dateFormat.format(lastModDate);

                // The RecordItem holds name, date, duration text and file path in that order.
                RecordItem record = new RecordItem(recordName, strDate, timer, fileName);
                audioPath.add(record);
                listData.setListData();
            }
        }
        // Stops any recording or playback through the button paths and clears the temporary path.
        stopAll();
        topBar.setVisibility(View.GONE);
        nizbarItemVisible(2);
        // The adapter is built here on the first save when the constructor found an empty list.
        if (mAdapter == null) {
            mAdapter = new PersonAdapter(audioPath, context);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        recyclerTek.setAdapter(mAdapter);
    }

    protected void prosessingPlay() {
        // Without permission the host PrimePage is asked to check it and nothing plays.
        if (!((PrimePage)context).getPermission()) {
            ((PrimePage)context).testPermission();
            return;
        }
        if (btnPl.getTag().equals("btn_play2")) {
            btnPl.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_pause));
            btnPl.setTag("btn_pause");
            try {
                // Releases the previous player, which is only released here, before making a new
                // one.
                releasePlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // This restores the idle tag and clears clockRunning, so the clock stops on
                        // its next tick. The player is released only at the next play.
                        btnPl.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_play2));
                        btnPl.setTag("btn_play2");
                        if (mp != null) {
                            mp.stop();
                            clockRunning = false;
                        }
                    }
                });
                // The unsaved take is played when one exists; otherwise the selected saved record
                // at fileName.
                if (!fileNameTmp.equals("")) {
                    mediaPlayer.setDataSource(fileNameTmp);
                } else {
                    mediaPlayer.setDataSource(fileName);
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The elapsed-time clock also runs during playback.
                clockRunning = true;
                timerForTimer();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing plays, so the button goes back to idle.
                btnPl.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_play2));
                btnPl.setTag("btn_play2");
            }
        } else {
            // This branch stops rather than pauses, so the next press builds a new player and
            // starts from the beginning.
            btnPl.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_play2));
            btnPl.setTag("btn_play2");
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                clockRunning = false;
            }
        }

    }

    /**
     * Toggles recording by the tag on btnRec, after the same permission guard as playback.
     */
    protected void prosessingRec() {
        if (!((PrimePage) context).getPermission()) {
            ((PrimePage) context).testPermission();
            return;
        }
        if (btnRec.getTag().equals("btn_rec1")) {
            // deleteOld means a saved record is open, so a new take would replace it and the user
            // must confirm first.
            if (deleteOld) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.overwrite_record)
                        .setPositiveButton(R.string.ok, myClickListener)
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();

            } else {
                pozitiveClickRec();
            }
        } else {//кнопка рек =false
            recFalse();
        }
    }

    /**
     * Only the positive button starts recording; Cancel was given no listener and just dismisses.
     */
    DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    pozitiveClickRec();
                    break;
            }
        }
    };
    /**
     * Starts a new take, marking btnRec as recording before the recorder is set up; the catch
     * block puts the tag back if setup fails.
     */
    protected void pozitiveClickRec() {//это нач записи
        btnRec.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_rec2));
        btnRec.setTag("btn_rec2");
        // Any earlier unsaved take is deleted so only one temporary file is in use.
        if (fileNameTmp != null && fileNameTmp != "") {
            new File(fileNameTmp).delete();
            fileNameTmp = "";
        }
        if (fileNameTmp == null || fileNameTmp == "") {
            // The temporary file goes in the external cache directory, named "/SONG" plus a
            // 14-digit yyyyMMddHHmmss stamp and ".3gpp".
            fileNameTmp = context.getExternalCacheDir() + newSong() + ".3gpp";
            // When replacing a record, fileNameSimpl keeps the selected record's name instead of a
            // new default.
            if (!deleteOld) fileNameSimpl = defaultRecordName();
        }
        try {
            releaseRecorder();
            File outFile = new File(fileNameTmp);
            if (outFile.exists()) {
                outFile.delete();
            }
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare before start.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(fileNameTmp);
            mediaRecorder.prepare();
            mediaRecorder.start();
            clockRunning = true;
            timerForTimer();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing records, so the button goes back to idle.
            btnRec.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_rec1));
            btnRec.setTag("btn_rec1");
        }

    }

    /**
     * Builds "SONG " followed by the time and date with the space between them removed.
     */
    private String defaultRecordName() {
        long cuurentMiliS = System.currentTimeMillis();
        Date date = new Date(cuurentMiliS);
        SimpleDateFormat formatForDateNow = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        String str = "" + formatForDateNow.format(date);
        str = str.replace(" ", "");
        str = "SONG " + str;
        return str;
    }

    /**
     * Builds a file-name stem with no spaces from a year-first timestamp, so names sort by time.
     */
    private String newSong() {
        long cuurentMiliS = System.currentTimeMillis();
        Date date = new Date(cuurentMiliS);
        SimpleDateFormat formatForDateNow = new SimpleDateFormat("yyyy MM dd HH mm ss");
        String str = "" + formatForDateNow.format(date);
        str = str.replace(" ", "");
        str = "/SONG" + str;
        return str;
    }

    /**
     * Ends recording: the tag goes back to idle and clearing clockRunning lets the clock reset
     * itself on its next tick.
     */
    protected void recFalse() {
        btnRec.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_rec1));
        btnRec.setTag("btn_rec1");
        clockRunning = false;
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws when no audio was captured, for example right after
                // start; then play and Ok stay hidden and the take cannot be saved.
                mediaRecorder.stop();
                btnPl.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.VISIBLE);

                // The duration shown at the moment of stopping becomes the take's stored length.
                timer = tvTimer.getText().toString();

            } catch (Exception e) {

            }
        }
    }

    /**
     * While clockRunning is true, this reschedules itself every 100 ms on the shared utilTimer and
     * adds 100 to timeMillsec. The first call after clockRunning turns false saves the shown time
     * into timer and resets the clock to 00:00.
     */
    protected void timerForTimer() {
        if (clockRunning) {
            utilTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            ((PrimePage)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    timeMillsec = timeMillsec + 100;
                                    setTvTimer(timeMillsec);
                                    // Whenever the clock runs without a subscription, the 105th
                                    // tick (10500 ms, shown as 00:10) stops recording, saves the
                                    // take under its default name and shows the limit dialog.
                                    if(!isSubscriptionStatus && limitationRec && timeMillsec>=10500){
                                        recFalse();
                                        pozitivBtn(fileNameSimpl);
                                        showAlert2();
                                    }
                                    // Reschedules after the check; once clockRunning is false this
                                    // call takes the reset branch instead.
                                    timerForTimer();
                                }
                            });
                        }
                    },
                    100);
        } else {
            timer = tvTimer.getText().toString();
            setTvTimer(0);
            timeMillsec = 0;
        }
    }

    /**
     * Tells the user about the length limit; OK sends a CLICK_YES event to the host PrimePage,
     * Cancel only dismisses.
     */
    protected void showAlert2() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.recording_limitation)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){//ok
                    public void onClick(DialogInterface dialog, int which) {
                        ((PrimePage) context).sendEvent(Constants.CLICK_YES);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    int timeMillsec = 0;
    boolean clockRunning = false;
    /**
     * One Timer thread serves every clock tick, so ticks queue on it in order.
     */
    private final Timer utilTimer = new Timer();
    boolean isSubscriptionStatus;
    /**
     * Example: 65000 ms gives timeSek 65, seconds 5 and minutes 1, so "01:05". The text changes
     * only once per ten ticks, so equal text is not set again.
     */
    protected void setTvTimer(int timeMillsec) {
        int timeSek = timeMillsec / 1000;
        int seconds = timeSek % 60;
        // Minutes are not wrapped into hours: 3725000 ms gives 62 minutes and 5 seconds, shown as
        // "62:05".
        int minutes = timeSek / 60;
        String text = "" + ((minutes < 10) ? "0" + minutes : minutes) + ":" + ((seconds < 10) ? "0" + seconds : seconds);
        if (!tvTimer.getText().toString().equals(text)) {
            tvTimer.setText(text);
        }
    }
    /**
     * True while a saved record selected from the list is open in the editor; selectedRecording
     * sets it and the add button clears it.
     */
    boolean deleteOld = false;
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Removes the given record from the list when present, then saves and refreshes the list.
     */
    public void deleteRecording(RecordItem rec) {
        if (audioPath.contains(rec)) {
            audioPath.remove(rec);

            shaPref.setListData();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens a saved record in the editor: play uses its path, and a new take replaces it under its
     * old name.
     */
    public void selectedRecording(RecordItem rec) {
        topBar.setVisibility(View.VISIBLE);
        nizbarItemVisible(1);
        recyclerTek.setAdapter(mAdapterText);
        deleteOld = true;
        fileName = rec.getPath();
        fileNameSimpl = rec.getName();
    }

    /**
     * Each callOnClick runs the same listener path as a tap, so stopping goes through recFalse or
     * the play toggle.
     */
    public void stopAll() {

            if (!btnRec.getTag().equals("btn_rec1")) {
                btnRec.callOnClick();
            }
            if (!btnPl.getTag().equals("btn_play2")) {
                btnPl.callOnClick();
            }
            fileNameTmp = "";

    }

    /**
     * Returns true when the editor was open and has been closed, dropping the unsaved take's path,
     * so the caller knows the back press was used.
     */
    public boolean back() {
        boolean closed = false;
        if (topBar.getVisibility() == View.VISIBLE) {
            if (!btnPl.getTag().equals("btn_play2")) {
                btnPl.callOnClick();
            }
            if (!btnRec.getTag().equals("btn_rec1")) {
                btnRec.callOnClick();
            }
            topBar.setVisibility(View.GONE);
            nizbarItemVisible(2);
            recyclerTek.setAdapter(mAdapter);
            fileNameTmp = "";
            closed = true;
        }
        return closed;
    }

    public void stop() {
        // A visible Ok button means a finished take waits to be saved, so it goes through the
        // normal Ok flow.
        if (btnOk.getVisibility() == View.VISIBLE) {
            prosessingOk();
        } else {
            if (btnRec.getTag().equals("btn_rec1")) {
                topBar.setVisibility(View.GONE);
                nizbarItemVisible(2);
                if (mAdapter == null) {
                    mAdapter = new PersonAdapter(audioPath, context);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                recyclerTek.setAdapter(mAdapter);
            } else {
                // Still recording: the click stops the take first, and then the Ok flow saves it.
                btnRec.callOnClick();
                prosessingOk();
            }

        }
    }
}
