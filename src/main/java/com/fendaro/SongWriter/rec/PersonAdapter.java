/*
 * Feeds a list of recordings to a RecyclerView. Each row is inflated from item_recording with the
 * host PrimePage's inflater, wrapped in a PersonHolder that gets the same context, and bound to
 * the record at its position.
 */
package com.fendaro.SongWriter.rec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.fendaro.SongWriter.miniClass.RecordItem;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonHolder> {
    /**
     * Holds the caller's list, not a copy. The count is read from it live, so the adapter must be
     * notified after the list changes.
     */
    private final List<RecordItem> records;
    Context context;

    public PersonAdapter(List<RecordItem> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a PrimePage; any other Context throws ClassCastException here.
        LayoutInflater layoutInflater = ((PrimePage)context).getLayoutInflater();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.item_recording, parent, false);
        return new PersonHolder(view, context);

    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        RecordItem record = records.get(position);
        holder.bindCrime(record);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
