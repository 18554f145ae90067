/*
 * List adapter for live categories drawn with the platform's single-line row, adding " #" after
 * the title of a locked category.
 */
package com.britetro.macgoplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import entity.Category;

public class LiveCatAdapter extends BaseAdapter {

    private final Context context;
    private final List<Category> categories = new ArrayList<>();

    public LiveCatAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<Category> newCategories) {
        categories.clear();
        categories.addAll(newCategories);
        notifyDataSetChanged();
    }

    /**
     * Unlike LiveAdapter.getChannel, a position outside the list throws IndexOutOfBoundsException.
     */
    public Category getCategory(int position) {
        return categories.get(position);
    }

    /**
     * The lock is written onto the Category object itself, so any other holder of the same
     * instance sees the change too.
     */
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
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // In simple_list_item_1 the row view is the TextView itself, hence the direct cast.
        Category category = categories.get(position);
        ((TextView) view).setText(category.isLocked() ? category.getTitle() + " #" : category.getTitle());
        return view;
    }
}
