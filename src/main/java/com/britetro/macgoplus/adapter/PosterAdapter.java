/*
 * Base RecyclerView adapter for poster grids: subclasses say how to get a title and poster URL
 * from T and what a click does, while this class owns the item list, inflates item_browse_poster
 * rows and loads posters with Glide. setItems replaces the whole list and redraws every row.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public abstract class PosterAdapter<T> extends RecyclerView.Adapter<PosterAdapter.ViewHolder> {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    PosterAdapter(Context context) {
        this.context = context;
    }

    abstract String getTitle(T item);

    abstract String getPoster(T item);

    abstract void onItemClick(View itemView, int position);

    /**
     * Copies the given list; null clears the grid.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for positions outside 0 to getItemCount() - 1.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_browse_poster, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder and reads the position at click time, so it stays
        // correct after rows are reused or the list shifts. NO_POSITION appears while a holder is
        // being removed or data changed without a layout pass, and such clicks are dropped.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        holder.title.setText(getTitle(item));
        // Loading into the same ImageView replaces any pending load, so a recycled holder does not
        // show the previous item's poster.
        Glide.with(context).load(getPoster(item)).into(holder.poster);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
