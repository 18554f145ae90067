/*
 * List adapter for live channels that keeps two id sets, favourites and locked, beside the channel
 * list and draws each row as a numbered name with markers plus a logo loaded by Glide. The sets
 * are keyed by channel id, so marks survive setChannels replacing the list; every change calls
 * notifyDataSetChanged to redraw.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import entity.Channel;
import com.britetro.macgoplus.di.module.GlideApp;

public class LiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<Channel> channels = new ArrayList<>();
    private final Set<Integer> favorites = new HashSet<>();
    private final Set<Integer> locked = new HashSet<>();

    public LiveAdapter(Context context) {
        this.context = context;
    }

    public void setChannels(List<Channel> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        notifyDataSetChanged();
    }

    public Channel getChannel(int position) {
        // Out-of-range positions, including -1, return null instead of throwing, and getItem
        // inherits this.
        return position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    public void setFavorite(Channel channel, int favorite) {
        mark(favorites, channel, favorite);
    }

    public void setLocked(Channel channel, int lock) {
        mark(locked, channel, lock);
    }

    /**
     * Only the value 1 adds the id; any other value, such as 0, removes it, and removing an id
     * that is absent does nothing.
     */
    private void mark(Set<Integer> marked, Channel channel, int on) {
        if (on == 1) {
            marked.add(channel.getId());
        } else {
            marked.remove(channel.getId());
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_live_channel, parent, false);
        }
        // Row text is the 1-based position padded to three digits, then the name, then " *" if
        // favourite and " #" if locked; position 4, name News, both marks gives "005 News * #".
        // Locale.ENGLISH keeps the digits ASCII.
        Channel channel = channels.get(position);
        ((TextView) view.findViewById(R.id.live_channel_name)).setText(String.format(Locale.ENGLISH, "%03d %s%s%s",
                position + 1, channel.getName(), favorites.contains(channel.getId()) ? " *" : "",
                locked.contains(channel.getId()) ? " #" : ""));
        // Loading on every bind replaces the image in a reused row, so a recycled view does not
        // keep the previous channel's logo.
        GlideApp.with(context).load(channel.getLogo()).into((ImageView) view.findViewById(R.id.live_channel_logo));
        return view;
    }
}
