/*
 * Shows a list of lyric lines, each with its chords, as rows of a RecyclerView, one row per list
 * entry. Each new row view is inflated through the hosting PrimePage's inflater, and the holder
 * gets the text-change and drag delegates. On bind, the row's position, text and chord list go to
 * the holder. The list is kept by reference, not copied.
 */
package com.fendaro.SongWriter.DopClassForPrime;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.DragAndDrop.MyDragListener;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.DadItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;

import java.util.ArrayList;
import java.util.List;

public class BeginPersonAdapter extends RecyclerView.Adapter<BeginPersonHolder> {
    private final List <listItemLiricsAndChords> lines;
    private final Context context;
    private final BeginPersonHolder.BeginPersonHolderDelegate storeDelegate;
    private final MyDragListener.MyDragListenerDelegate dDelegate;

    BeginPersonAdapter(List<listItemLiricsAndChords> lines, Context context, BeginPersonHolder.BeginPersonHolderDelegate storeDelegate, MyDragListener.MyDragListenerDelegate dDelegate) {
        this.lines = lines;
        this.context = context;
        this.storeDelegate = storeDelegate;
        this.dDelegate = dDelegate;
    }

    @Override
    public BeginPersonHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // The context is cast to PrimePage, so this adapter only works when the context passed in
        // is that activity.
        LayoutInflater layoutInflater = ((PrimePage) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.item_prime_recycler, container, false);

        return new BeginPersonHolder(view, context, storeDelegate, dDelegate);
    }

    @Override
    public void onBindViewHolder(BeginPersonHolder personViewHolder, final int pozition) {

        String lineText = lines.get(pozition).getText();
        // The chord list must not be null, since its size is logged on the next line.
        ArrayList<DadItem> chords = lines.get(pozition).getChords();
        Log.wtf("Qlog", "chords " + chords.size());
        personViewHolder.bindCrime(pozition, lineText, chords);
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list.
        return lines.size();
    }
}
