/*
 * Supplies a RecyclerView with one row per song name, inflating item_bigin_activity through the
 * BeginPage's inflater. The context must be a BeginPage. The adapter keeps the list it is given
 * and reads from it on each bind and count.
 */
package com.fendaro.SongWriter.ForDopClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.BeginPage;
import com.fendaro.SongWriter.R;

import java.util.List;

public class pageBeginPersonAdapter extends RecyclerView.Adapter<pageBeginPersonHolder> {

    private final List<String> songNames;
    private final Context context;

    public pageBeginPersonAdapter(List<String> songNames, Context context) {
        this.songNames = songNames;
        this.context = context;
    }

    @Override
    public pageBeginPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = ((BeginPage) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.item_bigin_activity, parent, false);
        return new pageBeginPersonHolder(view,context);
    }

    @Override
    public void onBindViewHolder(pageBeginPersonHolder holder, int position) {
        holder.bindCrime(songNames.get(position));
    }

    @Override
    public int getItemCount() {
        return songNames.size();
    }


}
