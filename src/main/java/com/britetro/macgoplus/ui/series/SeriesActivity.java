/*
 * Lists series by category with search through the shared BrowseActivity setup, and opens
 * SeriesInfoActivity for a tapped series.
 */
package com.britetro.macgoplus.ui.series;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.ListFragmentBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.SeriesAdapter;
import com.britetro.macgoplus.ui.browse.BrowseActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;

import factory.ViewModelFactory;

import model.Vod;

public class SeriesActivity extends BrowseActivity<ListFragmentBinding, SeriesViewModel, Vod> implements SeriesAdapter.OnSeriesClickListener {

    /**
     * Set by SeriesActivityInjector before createViewModel reads it.
     */
    ViewModelFactory viewModelFactory;

    SeriesViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_series;
    }

    @Override
    public SeriesViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListFragmentBinding binding = getViewDataBinding();
        // rvPackages serves as the category list and recyclerView as the item list, and the
        // SeriesAdapter reports clicks back through onSeriesClick.
        setupBrowse(viewModel, binding.rvPackages, binding.recyclerView, binding.searchView, new SeriesAdapter(this, this));
    }

    @Override
    public void onSeriesClick(View itemView, int position) {
        // Looks up the clicked item with getItem and passes its id to SeriesInfoActivity.
        openDetails(itemView, SeriesInfoActivity.class, getItem(position).getId());
    }
}
