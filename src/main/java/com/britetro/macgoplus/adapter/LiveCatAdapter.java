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

import entity.Category;

// The live categories (FAVORITE first) with their lock mark.
public class LiveCatAdapter extends BaseAdapter {

    private final Context context;
    private final List<Category> categories = new ArrayList<>();

    public LiveCatAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<Category> newCategories) {
        categories.clear();
        if (newCategories != null) {
            categories.addAll(newCategories);
        }
        notifyDataSetChanged();
    }

    public Category getCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    public void setLocked(Category category, boolean locked) {
        category.setLocked(locked);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_live_category, parent, false);
        }
        Category category = categories.get(position);
        TextView title = view.findViewById(R.id.live_category_title);
        title.setText(category.getTitle());
        view.findViewById(R.id.live_category_lock)
                .setVisibility(category.isLocked() ? View.VISIBLE : View.GONE);
        return view;
    }
}
