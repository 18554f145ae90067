/*
 * List adapter showing one row per episode with only its title, reusing recycled rows through
 * convertView.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.macgoplus.R;

import java.util.ArrayList;
import java.util.List;

import y6.EpisodeItem;

public class EpisodeAdapter extends BaseAdapter {

    private final Context context;
    private final List<EpisodeItem> episodes = new ArrayList<>();

    public EpisodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is copied, so later changes to the caller's list do not show here; null
     * empties the adapter. No change notification is sent, so an attached list redraws only when
     * the caller notifies or sets the adapter again.
     */
    public void setItems(List<EpisodeItem> items) {
        episodes.clear();
        if (items != null) {
            episodes.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setItems changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false);
        }
        EpisodeItem episode = episodes.get(position);
        ((TextView) convertView.findViewById(R.id.episode_title)).setText(episode.getTitle());
        return convertView;
    }
}
