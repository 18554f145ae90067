/*
 * Poster grid adapter for Vod items, showing name and cover and passing each click with its
 * adapter position to the listener given at construction.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.View;

import model.Vod;

public class SeriesAdapter extends PosterAdapter<Vod> {

    public interface OnSeriesClickListener {
        void onSeriesClick(View itemView, int position);
    }

    private final OnSeriesClickListener listener;

    public SeriesAdapter(Context context, OnSeriesClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    String getTitle(Vod item) {
        return item.getName();
    }

    @Override
    String getPoster(Vod item) {
        return item.getCover();
    }

    @Override
    void onItemClick(View itemView, int position) {
        // The listener is used unchecked, so it must not be null.
        listener.onSeriesClick(itemView, position);
    }
}
