/*
 * Holds one row of the lyrics editor: an editable text line and a layout filled with chord buttons
 * placed by left margin. Focus moves to the next line through the PrimePage's tab when the
 * keyboard's next action fires or the typed text nearly fills the field. When the field loses
 * focus, its text is reported to the delegate with the row position. bindCrime must run before the
 * listeners act, because it sets the position they read. Chord buttons are rebuilt after layout so
 * they match the row height.
 */
package com.fendaro.SongWriter.DopClassForPrime;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.DragAndDrop.MyDragListener;
import com.fendaro.SongWriter.DragAndDrop.MyTouchListenerForRec;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.DadItem;

import java.util.ArrayList;

class BeginPersonHolder extends RecyclerView.ViewHolder {
    private final MyDragListener.MyDragListenerDelegate dDelegate;
    private final RelativeLayout rootRelative;
    private final EditText text;
    private final ImageView trash;
    private final Context context;
    private final BeginPersonHolderDelegate sDelegate;
    /**
     * This is set on every bind and read by all the listeners, so a recycled holder reports the
     * position of its latest bind.
     */
    private int pozition;
    /**
     * Starts true so the drag listeners are attached only on the first bind of this holder, not
     * again each time it is recycled.
     */
    private boolean latch = true;

    BeginPersonHolder(View itemView, Context context, BeginPersonHolderDelegate sDelegate, MyDragListener.MyDragListenerDelegate dDelegate) {
        super(itemView);
        this.context = context;
        this.sDelegate = sDelegate;
        this.dDelegate = dDelegate;
        rootRelative = itemView.findViewById(R.id.rootInsert);

        // Tapping the row hides the soft keyboard when any view has focus.
        rootRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focused = ((PrimePage) context).getCurrentFocus();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (focused != null) {

                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        });

        trash = itemView.findViewById(R.id.trash);
        text = itemView.findViewById(R.id.text);
        // The next action makes the keyboard's action key move on through the lines.
        text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId){
                    case EditorInfo.IME_ACTION_NEXT:
                        // Clearing focus first fires the focus listener, which reports this line's
                        // text before focus moves to the next line.
                        text.clearFocus();
                        ((PrimePage) context).liricsAndChordsTab.nextForFocusTextView(pozition);
                        return true;
                    case EditorInfo.IME_ACTION_DONE :

                        View focused = ((PrimePage) context).getCurrentFocus();

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (focused != null) {

                            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                        }
                        text.clearFocus();
                        return true;
                    default: return false;
                }
            }
        });

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = text.getText().toString();
                // The text is measured with a Paint that copies the field's size and typeface, so
                // the width matches what is drawn.
                Paint paint = new Paint();
                paint.setTextSize(text.getTextSize());
                paint.setTypeface(text.getTypeface());
                Rect textBounds = new Rect();
                paint.getTextBounds(str, 0, str.length(), textBounds);
                int textWidth = textBounds.width();

                // The width is 0 before layout, and the check below skips that case.
                int viewWidth = text.getWidth();
                int margin = 10;

                // This jumps to the next line when the text typed into the focused field nearly
                // fills it. With a width of 300 and text 290 wide, 300 <= 290 + 10, so it jumps;
                // a bind sets the text of an unfocused field and does not jump.
                if  (  text.hasFocus() && (viewWidth != 0) && ( viewWidth <= textWidth + margin  )  ) {
                    //переходим на следующую EditText
                    ((PrimePage) context).liricsAndChordsTab.nextForFocusTextView(pozition);
                }

            }
        });

        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On losing focus, the delegate receives the current text and the row's position
                // so the stored line can be updated.
                if (!hasFocus) {
                    text.clearFocus();
                    String str = text.getText().toString();
                    sDelegate.didChangeText(pozition, str);
                }
            }
        });


    }

    void bindCrime(int pozition,  String lineText, ArrayList<DadItem> chords) {
        this.pozition = pozition;
        rootRelative.setTag(pozition);
        Log.wtf("mmLog", "root.getTag " + rootRelative.getTag());
        // Setting text here fires the text watcher, but the field is unfocused, so it never jumps.
        text.setText(lineText);

        // For example, the first bind attaches both drag listeners and sets latch to false, so
        // later binds of this holder skip this block.
        if (latch == true) {
            rootRelative.setOnDragListener(new MyDragListener(context, dDelegate));
            trash.setOnDragListener(new MyDragListener(context, dDelegate));
            latch = false;
        }

        prosessingSheet(chords);
    }

    /**
     * Posting defers the work until after layout, so getHeight returns the row's real height. Each
     * chord becomes a square button of that side, for example 120 by 120 pixels at its stored left
     * margin.
     */
    private void prosessingSheet(ArrayList<DadItem> chords) { rootRelative.post(new Runnable() {
            @Override
            public void run() {
                int butSide = rootRelative.getHeight();
                // Removes the previous chord buttons of a recycled row before this line's chords
                // are added.
                rootRelative.removeAllViews();
                for (int i = 0; i < chords.size(); i++) {

                    Button fingerButton = new Button(context);
                    fingerButton.setBackgroundResource(R.drawable.chords);
                    fingerButton.setText(chords.get(i).getChords());
                    RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(butSide, butSide);
                    buttonParam.leftMargin = chords.get(i).getLeftMargin();
                    fingerButton.setLayoutParams(buttonParam);
                    fingerButton.setOnTouchListener(new MyTouchListenerForRec(context));
                    fingerButton.setPadding(0, 0, 0, 0);
                    fingerButton.setTransformationMethod(null);
                    // The chord's stored text size is applied in raw pixels, not scaled units.
                    fingerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, chords.get(i).getTextSize());
                    rootRelative.addView(fingerButton);
                }
            }
        });
    }


    /**
     * The adapter's owner implements this to receive a line's edited text together with its
     * position.
     */
    interface BeginPersonHolderDelegate{
        void didChangeText(int correntPozition, String text);
    }
}
