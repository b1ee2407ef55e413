/*
 * Binds one recording row and turns touches on its button into two actions: a quick tap selects
 * the recording, and a hold of 700 counted milliseconds asks to delete it, both through PrimePage.
 * The touch listener, the self-rescheduling timer and the dialog listener share btnTap and
 * timerTime. ACTION_DOWN resets both and starts the timer. The timer adds to timerTime on the UI
 * thread only while btnTap is set. ACTION_UP, ACTION_CANCEL or reaching 700 clears btnTap, which
 * ends the timer chain. The context must be a PrimePage.
 */
package com.fendaro.SongWriter.rec;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.RecordItem;

import java.util.Timer;
import java.util.TimerTask;

public class PersonHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView date;
    private final TextView timer;
    private RecordItem record;
    private final Context context;
    /**
     * True while a press is in progress; every pending timer tick checks it before counting.
     */
    boolean btnTap = false;
    /**
     * Counts 10 per timer tick rather than measured time, and each tick waits at least 10 ms plus
     * a hop to the UI thread, so reaching 700 takes 70 ticks and at least 700 ms.
     */
    int timerTime = 0;
    /**
     * Holds the row's parent view while the delete dialog is open; either dialog button clears it,
     * but dismissing the dialog without a button leaves it set.
     */
    View viewForDelete;




    public PersonHolder(View view, Context context) {
        super(view);
        this.context = context;
        name = view.findViewById(R.id.name);
        date = view.findViewById(R.id.date);
        timer = view.findViewById(R.id.time);
        Button btn = view.findViewById(R.id.btn);

        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:

                        btnTap = true;
                        timerTime = 0;
                        timer((View) view.getParent());
                        break;

                    case MotionEvent.ACTION_UP:
                        btnTap = false;
                        // A release before 70 ticks counts as a tap, e.g. a release after 30 ticks
                        // reads 300 and selects the record. After a long press the value is
                        // already 700, so no selection follows the dialog.
                        if(timerTime < 700 ) ((PrimePage)context).selectedRecording(record);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        btnTap = false;
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still gets its own
                // pressed-state and click handling.
                return false;
            }
        });

    }

    /**
     * Rebinding replaces record. A delete confirmed later acts on whichever record is bound when
     * OK is tapped.
     */
    public void bindCrime(RecordItem record) {
        this.record = record;

        String[] fields = record.getRecordItem();
        name.setText(fields[0]);
        date.setText(fields[1]);
        timer.setText(fields[2]);
    }

    // Polls every 10 ms while the button is held; after 700 ms asks whether to delete the record.
    protected void timer(View v) {
        // Each call makes a one-shot Timer whose task cancels it and then posts a step to the UI
        // thread, so at most one pending tick exists per press chain.
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushTimer.cancel();
                ((PrimePage) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(btnTap){
                            timerTime+=10;

                            // Clearing btnTap before showing the dialog ends the chain: the
                            // timer(v) call below schedules one more tick, which finds btnTap
                            // false and stops.
                            if(timerTime>=700){
                                btnTap = false;
                                viewForDelete = v;

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(R.string.delete_record);
                                builder.setPositiveButton(R.string.ok, myClickListener);
                                builder.setNegativeButton(R.string.cancel, myClickListener);
                                builder.create();
                                builder.show();
                            }

                            timer(v);
                        }
                    }
                });
            }
        }, 10);
    }

    /**
     * Runs on the UI thread when a dialog button is pressed; OK deletes, Cancel only clears the
     * stored view.
     */
    DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int button) {
            switch (button) {
                case DialogInterface.BUTTON_POSITIVE:
                    deleteItem();
                    viewForDelete = null;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    viewForDelete = null;
                    break;
            }
        }
    };

    /**
     * Deletes whatever record is bound at that moment, through the host PrimePage.
     */
    protected void deleteItem() {
        ((PrimePage)context).deleteRecording(record);
    }

}
