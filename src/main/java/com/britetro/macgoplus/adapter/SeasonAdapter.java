/*
 * List adapter over a season list given at construction, where null becomes an empty list. Each
 * row shows the season name or, when that name is null or empty, the md_season_label string
 * formatted with the season number.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.macgoplus.R;

import java.util.ArrayList;
import java.util.List;

import y6.SeasonItem;

public class SeasonAdapter extends BaseAdapter {

    private final Context context;
    private final List<SeasonItem> seasons;

    public SeasonAdapter(Context context, List<SeasonItem> seasons) {
        this.context = context;
        // The list is kept, not copied, so caller changes show up after the next
        // notifyDataSetChanged.
        this.seasons = seasons != null ? seasons : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Object getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_season, parent, false);
        }
        SeasonItem season = seasons.get(position);
        String label = season.getName();
        // A season with an empty name and number 2 gets md_season_label formatted with "2".
        if (TextUtils.isEmpty(label)) {
            label = context.getString(R.string.md_season_label, String.valueOf(season.getSeasonNumber()));
        }
        ((TextView) convertView.findViewById(R.id.season_name)).setText(label);
        return convertView;
    }
}
