/*
 * Starts a drag of a chord button placed in a row after it has been held for 200 ms, whatever the
 * finger's movement. ACTION_DOWN sets the flag and begins 10 ms ticks on the PrimePage UI thread.
 * ACTION_UP and ACTION_CANCEL clear the flag, which stops the chain at its next tick. The context
 * must be a PrimePage.
 */
package com.fendaro.SongWriter.DragAndDrop;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.fendaro.SongWriter.PrimePage;

import java.util.Timer;
import java.util.TimerTask;

public class MyTouchListenerForRec implements View.OnTouchListener {

    private final Context context;
    private boolean includedTimer = false;
    /**
     * Counts held time in 10 ms steps and resets on each down and up.
     */
    private int timerTime = 0;


    public MyTouchListenerForRec(Context context) {
        this.context = context;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                includedTimer = false;
                timerTime = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                includedTimer = true;
                timerTime = 0;
                timer(v);
                break;
        }
        // Returning false leaves the view's own touch handling in place.
        return false;
    }


    protected void timer(View v) {
        // A new one-shot Timer per tick, cancelled by its tick; polling stops only when
        // includedTimer is false or the drag starts.
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets this one-shot Timer's thread finish after its
                // single run.
                pushTimer.cancel();
                ((PrimePage) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (includedTimer) {
                            timerTime = timerTime + 10;
                            // Reached after 20 ticks of 10 ms.
                            if (timerTime>=200) {
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    // The view is passed as local state, which MyDragListener
                                    // reads back as a Button. startDragAndDrop is used from API 24
                                    // on.
                                    v.startDragAndDrop(data, shadowBuilder, v, 0);
                                }else {
                                    v.startDrag(data,shadowBuilder,v,0);
                                }
                                return;
                            }
                            timer(v);
                        }
                    }
                });
            }
        }, 10);
    }

}
