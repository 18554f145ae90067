/*
 * Poster grid adapter for Movie items, showing name and cover and passing each click with its
 * adapter position to the listener given at construction.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.View;

import y6.Movie;

public class TrendsAdapter extends PosterAdapter<Movie> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final OnItemClickListener listener;

    public TrendsAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String getTitle(Movie item) {
        return item.getName();
    }

    @Override
    String getPoster(Movie item) {
        return item.getCover();
    }

    @Override
    void onItemClick(View itemView, int position) {
        // The listener is used unchecked, so it must not be null.
        listener.onItemClick(itemView, position);
    }
}
