/*
 * Poster grid adapter for model.Channel items, showing name and logo and passing each click with
 * its adapter position to the listener given at construction.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.View;

import model.Channel;

public class MovieAdapter extends PosterAdapter<Channel> {

    public interface OnMovieClickListener {
        void onMovieClick(View itemView, int position);
    }

    private final OnMovieClickListener listener;

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String getTitle(Channel item) {
        return item.getName();
    }

    @Override
    String getPoster(Channel item) {
        return item.getLogo();
    }

    @Override
    void onItemClick(View itemView, int position) {
        // The listener is used unchecked, so it must not be null.
        listener.onMovieClick(itemView, position);
    }
}
