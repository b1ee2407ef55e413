/*
 * Handles drag events so chord buttons can be dropped onto row containers or onto a trash image.
 * When a drag starts, each RelativeLayout row is highlighted. If the dragged button comes from a
 * row rather than the tabRow palette, the trash image is shown and the original button is hidden.
 * A drop on a row adds a resized copy of the button at the drop point and reports the new chord
 * through the delegate, plus the removed one when the chord moved between rows. A drop on an
 * AppCompatImageView reports a deletion. When the drag ends, the highlight and trash are cleared
 * and the hidden button is shown again.
 */
package com.fendaro.SongWriter.DragAndDrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.DadItem;

public class MyDragListener implements View.OnDragListener {
    /**
     * Callbacks that receive a row position and a DadItem built from the button's text, left
     * margin and text size in pixels.
     */
    public interface MyDragListenerDelegate{
        void didUpdateChordsList(int pozition, DadItem dadItem);
        void didDeliteChords(int pozition, DadItem dadItem);
        void didUpdateChordsListAndDeleteOld(int pozition, int pozitionOld, DadItem dadItem, DadItem dadItemOld);
    }
    private final MyDragListenerDelegate dadDel;
    private final Context context;

    public MyDragListener(Context context, MyDragListenerDelegate dadDel) {
        this.context = context;
        this.dadDel = dadDel;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Stays -1 for any target that is not a RelativeLayout, such as the trash image. Row
        // targets must carry an Integer tag, because the unboxing cast fails on any other tag.
        int pozition = -1;
        // Rows are recognised by their exact simple class name, so a subclass of RelativeLayout
        // with another name is not treated as a row.
        if (v.getClass().getSimpleName().equals("RelativeLayout")) {
            pozition = (int) v.getTag();
        }
        Log.wtf("mmLog", "pozition --------------------------------------" + pozition);
        switch (event.getAction()) {
            // Every view with this listener receives DRAG_STARTED, so all rows are highlighted at
            // once.
            case DragEvent.ACTION_DRAG_STARTED:
                Log.wtf("mLog", "ACTION_DRAG_STARTED " + pozition);
                if (v.getClass().getSimpleName().equals("RelativeLayout")) {
                    v.setBackgroundResource(R.drawable.bd_root_insert);
                }
                Button btn1 = (Button) event.getLocalState();
                if (btn1 != null) {
                    View draggedParent = (View) btn1.getParent();
                    if (draggedParent != null) {
                        // Buttons from tabRow are palette entries that get copied rather than
                        // moved, so they stay visible and the trash is not offered.
                        if (draggedParent.getId() != R.id.tabRow) {
                            // The trash is looked up under the target's parent, so every listening
                            // view needs a parent that contains R.id.trash.
                            ImageView imgDelete = ((View) v.getParent()).findViewById(R.id.trash);
                            imgDelete.setAlpha(1);
                            btn1.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.wtf("mLog", "ACTION_DRAG_ENTERED " + pozition);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Log.wtf("mLog", "ACTION_DRAG_EXITED " + pozition);
                break;
            case DragEvent.ACTION_DROP:
                // The local state is the view passed to startDrag by the touch listeners, so it
                // must be a Button.
                Button btn = (Button) event.getLocalState();
                if (btn != null) {
                    View owner = (View) btn.getParent();
                    int ownerID = owner.getId();
                    if (v.getClass().getSimpleName().equals("RelativeLayout")) {
                        // Dropped, reassign View to ViewGroup
                        Button btnNew = new Button(context);
                        btnNew.setBackground(btn.getBackground());
                        btnNew.setText(btn.getText().toString());
                        // The copy is a square whose side equals the row's height.
                        int viewWight = v.getHeight();
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWight, viewWight);
                        // Centres the copy on the drop point. A row 100 px high and a drop at X
                        // 250 give leftMargin 250 − 50 = 200.
                        lp.leftMargin = (int) event.getX() - (viewWight/2);
                        btnNew.setLayoutParams(lp);
                        btnNew.setOnTouchListener(new MyTouchListenerForRec(context));
                        btnNew.setPadding(0, 0, 0, 0);
                        btnNew.setTransformationMethod(null);
                        // перещтительний шрифт по ширини кнопки
                        resizeText(btnNew, viewWight);
                        RelativeLayout container = (RelativeLayout) v;
                        container.addView(btnNew);

                        // The chord moved from another row, or from the same row, so the original
                        // is removed and both old and new entries are reported.
                        if (ownerID != R.id.tabRow) {
                            RelativeLayout ownerContainer = (RelativeLayout)owner;

                            // удаляем обьект с контейнера + удаляем ацорд из массиыба
                            ownerContainer.removeView(btn);
                            // The old margin comes from the original button, whose parent is a
                            // RelativeLayout, so its params are RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)btn.getLayoutParams();
                            DadItem dadItem = new DadItem(btnNew.getText().toString(),lp.leftMargin,btnNew.getTextSize());
                            DadItem dadItemOld = new DadItem(btn.getText().toString(),lp1.leftMargin,btn.getTextSize());
                            // The old position comes from the source row's tag and equals pozition
                            // when the chord was moved within one row.
                            int pozitionOld = (int) ownerContainer.getTag();
                            dadDel.didUpdateChordsListAndDeleteOld(pozition,pozitionOld,dadItem,dadItemOld);
                        } else {
                            DadItem dadItem = new DadItem(btnNew.getText().toString(),lp.leftMargin,btnNew.getTextSize());
                            dadDel.didUpdateChordsList(pozition,dadItem);
                        }

                        Log.wtf("mmLog", "ACTION_DROP " + pozition + " RelativeLayout.getChildCount " + container.getChildCount());
                    } else if (v.getClass().getSimpleName().equals("AppCompatImageView")) {
                       if (ownerID != R.id.tabRow) {
                           Button btn2 = (Button) event.getLocalState();
                           if (btn2 != null) {
                               RelativeLayout parent = (RelativeLayout) btn2.getParent();
                               pozition = (int) parent.getTag();
                               RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)btn2.getLayoutParams();
                               DadItem dadItem = new DadItem(btn2.getText().toString(),lp1.leftMargin,btn2.getTextSize());
                               dadDel.didDeliteChords(pozition,dadItem);
                           }
                       }
                        }
                }
                // Returning true reports the drop as handled.
                return (true);
            // DRAG_ENDED reaches every view that accepted DRAG_STARTED, so each one clears its own
            // highlight.
            case DragEvent.ACTION_DRAG_ENDED:
                Log.wtf("mmLog", "ACTION_DRAG_ENDED " + pozition);
                v.setBackground(null);
                ImageView imgDelete = ((View) v.getParent()).findViewById(R.id.trash);
                imgDelete.setAlpha(0);
                Button btnDragged = (Button) event.getLocalState();
                // Restores the button hidden at drag start, for example after a drop that was
                // cancelled or that missed every target.
                if (btnDragged != null && btnDragged.getVisibility() ==View.INVISIBLE){
                    btnDragged.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning true, including for DRAG_STARTED, keeps this view receiving the rest of the
        // drag's events.
        return true;
    }

    /**
     * Measures the text at the button's current size and typeface. While the text is at least as
     * wide as the side, it lowers the size by 5 px and measures again, ending at the first size
     * that fits. For a side of 60 px and text 72 px wide, the size keeps dropping by 5 until the
     * width falls below 60.
     */
    private void resizeText(Button btn, int viewWight) {
        String text = btn.getText().toString();

        Paint textPaint = new Paint();
        textPaint.setTextSize(btn.getTextSize());
        textPaint.setTypeface(btn.getTypeface());

        int textWidth;
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        // A zero side could never fit any text, so the size is left unchanged.
        if (viewWight == 0) {
            return;
        }
        // The return makes this loop run at most once; the recursive call does the repeating.
        while (viewWight<= textWidth) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getTextSize()-5);
            resizeText(btn, viewWight);
            return;
        }
    }
}
