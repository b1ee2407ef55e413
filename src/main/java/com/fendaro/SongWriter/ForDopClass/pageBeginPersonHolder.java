/*
 * Holds one song row and tells a tap from a long press on its button. Release before 700 ms opens
 * PrimePage for that song and finishes BeginPage. Holding for 700 ms shows a delete dialog, and OK
 * passes the row's name to BeginPage.deleteItem. A chain of 10 ms ticks on the UI thread counts
 * the held time while btnTap is set.
 */
package com.fendaro.SongWriter.ForDopClass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.BeginPage;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;

import java.util.Timer;
import java.util.TimerTask;

class pageBeginPersonHolder extends RecyclerView.ViewHolder {
    private final TextView songNameView;
    private View viewForDelete;
    private final Context context;
    private boolean btnTap = false;

    /**
     * Reset only on ACTION_DOWN, so after a long press it stays at 700 and the release does not
     * open the song.
     */
    private int timerTime = 0;
    pageBeginPersonHolder(View view, Context context) {
        super(view);
            this.context = context;
            songNameView = view.findViewById(R.id.name);
        Button button = view.findViewById(R.id.btn);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        btnTap = false;
                        // Under 700 ms counts as a tap. The context must be a BeginPage.
                        if (timerTime < 700) {
                            ((BeginPage) context).anim.animationStop();
                            Intent intent = new Intent(context, PrimePage.class);
                            intent.putExtra("name", songNameView.getText().toString());
                            context.startActivity(intent);
                            ((BeginPage) context).finish();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        btnTap = true;
                        timerTime = 0;
                        // The ticks receive the button's parent row, from which the dialog later
                        // reads the name.
                        timer((View)v.getParent());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch only stops the counting; the song is not opened.
                        btnTap = false;
                        break;
                }
                return false;
            }
        });
    }
    /**
     * The text set here is what a tap sends as the "name" extra and what a delete reads back.
     */
    void bindCrime(String songName) {
        songNameView.setText(songName);
    }



    protected void timer(View view) {
        Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushTimer.cancel();
                ((BeginPage) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btnTap) {
                            timerTime = timerTime + 10;
                            if (timerTime>=700) {
                                // Clearing the flag makes the tick scheduled just below do
                                // nothing, which ends the chain.
                                btnTap = false;
                                Log.wtf("mLog", "onLongClick " + ((TextView) view.findViewById(R.id.name)).getText().toString());
                                // Remembered so the dialog listener knows which row to delete.
                                viewForDelete = view;
                                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                                adb.setMessage(R.string.delete_song);
                                adb.setPositiveButton(R.string.ok, myClickListener);
                                adb.setNegativeButton(R.string.cancel, myClickListener);
                                adb.create();
                                adb.show();
                            }
                                timer(view);
                        }
                    }
                });
            }
        }, 10);
    }
    /**
     * Both buttons clear viewForDelete. OK deletes first and then clears the stored row.
     */
    private final DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // кнопка ОК
                case DialogInterface.BUTTON_POSITIVE:
                    deleteItem();
                    viewForDelete = null;
                    break;
                // кнопка Cancel
                case DialogInterface.BUTTON_NEGATIVE:
                    viewForDelete = null;
            }
        }
    };

    /**
     * Reads the song name from the remembered row and passes it to BeginPage to delete.
     */
    private void deleteItem() {
        TextView textViewDelete = viewForDelete.findViewById(R.id.name);
        String deleteName = textViewDelete.getText().toString();
        ((BeginPage) context).deleteItem(deleteName);
    }



}
