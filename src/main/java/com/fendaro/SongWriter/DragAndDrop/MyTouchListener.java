/*
 * Starts a drag from the touched view after a hold of about 200 ms with mostly vertical movement.
 * ACTION_DOWN records the start point, creates a Timer and begins a chain of 10 ms ticks that run
 * on the PrimePage UI thread. ACTION_MOVE updates x and y, which each tick compares with the fixed
 * down point. ACTION_UP and ACTION_CANCEL cancel the timer and clear the flag. The context must be
 * a PrimePage.
 */
package com.fendaro.SongWriter.DragAndDrop;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fendaro.SongWriter.PrimePage;

import java.util.Timer;
import java.util.TimerTask;

public class MyTouchListener implements View.OnTouchListener {
    /**
     * Shared by the whole tick chain, since each tick schedules the next tick on this same timer.
     */
    private Timer pushTimer; // наш таймер

    private final Context context;
    /**
     * Last finger position of this gesture: the down point until a move updates it.
     */
    private int x = 0;
    private int y = 0;
    private boolean includedTimer = false;


    /**
     * Grows by 10 on each tick and is reset on down, on up and whenever a check finds too much
     * sideways movement.
     */
    private int timerTime = 0;


    public MyTouchListener(Context context) {
        this.context = context;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timerOff();
                includedTimer = false;
                timerTime = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int)event.getX();
                y = (int)event.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                // Polled by the timer ticks; ACTION_UP or ACTION_CANCEL clears it to stop them.
                includedTimer = true;
                timerTime = 0;
                x = (int)event.getX();
                y = (int)event.getY();
                pushTimer = new Timer();

                // The down coordinates stay fixed for the whole chain, while x and y follow the
                // finger.
                timer(v,(int)event.getX(),(int)event.getY());
                break;
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
    private void timerOff() {
        // a cancelled Timer cannot schedule again, so the next touch makes a fresh one
        pushTimer.cancel();
    }
    /**
     * Each call schedules one task 10 ms ahead. The task hops to the UI thread, so the flag, x, y
     * and the drag start are handled on the same thread as onTouch.
     */
    protected void timer(View v,final int touchX,final int touchY) {
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
        ((PrimePage) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                                if (includedTimer) {
                                    timerTime = timerTime + 10;
                                    // Reached after 20 ticks of 10 ms.
                                    if (timerTime>=200) {
                                        int xr = touchX - x;
                                        if (xr<0) xr = xr*-1;
                                        int yr = touchY - y;
                                        if (yr<0) yr = yr * -1;
                                        Log.wtf("wLog", "xr + yr "+xr+" "+yr);
                                        // Drags only when the vertical movement exceeds the
                                        // horizontal movement by more than 15 px. For example, 5
                                        // px across and 30 px down gives 20 < 30, so the drag
                                        // starts. With 10 px across and 20 px down, 25 < 20 is
                                        // false, so the counter resets and another 200 ms must
                                        // pass.
                                        if ((xr+15)<yr){
                                            ClipData data = ClipData.newPlainText("", "");
                                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                            // startDragAndDrop exists from API 24; older versions
                                            // use startDrag. The view is passed as local state,
                                            // which MyDragListener reads back as a Button.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                                v.startDragAndDrop(data, shadowBuilder, v, 0);
                                            }else {
                                                v.startDrag(data,shadowBuilder,v,0);
                                            }
                                        // Ends the tick chain once the drag has begun.
                                        return;
                                        } else {
                                            timerTime=0;
                                        }
                                    }
                                    // This runs only while the flag is set, and ACTION_UP clears
                                    // the flag on this same thread before cancelling, so
                                    // scheduling never hits the cancelled timer.
                                    timer(v,touchX,touchY);
                        }
                    }
                });
            }
        }, 10);
    }
}
