package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.macgoplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import entity.Channel;
import image.ImageLoader;

// The live channels of the selected category: number, logo, name and the favourite / lock marks.
public class LiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<Channel> channels = new ArrayList<>();
    private final Map<String, Integer> favorites = new HashMap<>();
    private final Map<String, Integer> locks = new HashMap<>();

    public LiveAdapter(Context context) {
        this.context = context;
    }

    public void setChannels(List<Channel> newChannels) {
        channels.clear();
        if (newChannels != null) {
            channels.addAll(newChannels);
        }
        notifyDataSetChanged();
    }

    public Channel getChannel(int position) {
        if (position < 0 || position >= channels.size()) {
            return null;
        }
        return channels.get(position);
    }

    public void setFavorite(Channel channel, int favorite) {
        favorites.put(String.valueOf(channel.getId()), favorite);
        notifyDataSetChanged();
    }

    public void setLocked(Channel channel, int locked) {
        locks.put(String.valueOf(channel.getId()), locked);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_live_channel, parent, false);
        }
        Channel channel = channels.get(position);
        String id = String.valueOf(channel.getId());
        TextView number = view.findViewById(R.id.live_channel_number);
        TextView name = view.findViewById(R.id.live_channel_name);
        ImageView logo = view.findViewById(R.id.live_channel_logo);
        number.setText(String.format(Locale.ENGLISH, "%03d", position + 1));
        name.setText(channel.getName());
        ImageLoader.with(context)
                .load(channel.getLogo())
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo)
                .into(logo);
        Integer favorite = favorites.get(id);
        Integer locked = locks.get(id);
        view.findViewById(R.id.live_channel_favorite)
                .setVisibility(favorite != null && favorite == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.live_channel_lock)
                .setVisibility(locked != null && locked == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
