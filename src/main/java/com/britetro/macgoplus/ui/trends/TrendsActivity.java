/*
 * Shows trending titles in a grid and opens a detail screen for the one clicked. onCreate asks
 * TrendsViewModel to load the trends, then builds the RecyclerView and observes the view model's
 * trend list; each update replaces the adapter's items. A click picks MovieInfoActivity or
 * SeriesInfoActivity by the item's type, passes the item id, and animates the poster into the new
 * screen.
 */
package com.britetro.macgoplus.ui.trends;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.TrendsActivityBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.TrendsAdapter;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.utils.GridLayoutManager;

import factory.ViewModelFactory;
import base.BaseActivity;
import v7.TrendsViewModel;
import y6.Movie;
import app.util.LayoutUtils;

import java.util.List;

public class TrendsActivity extends BaseActivity<TrendsActivityBinding, TrendsViewModel> implements TrendsAdapter.OnItemClickListener {

    /**
     * Set by TrendsActivityInjector and read in createViewModel.
     */
    ViewModelFactory viewModelFactory;

    TrendsActivityBinding binding;

    TrendsViewModel viewModel;

    private TrendsAdapter adapter;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trends;
    }

    @Override
    public TrendsViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TrendsViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        // Loading starts before the observer is attached. The observer still receives a value set
        // earlier, because LiveData delivers its latest value to a newly active observer.
        viewModel.loadTrends();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new TrendsAdapter(this, this);
        // The column count comes from LayoutUtils for the current screen.
        int spanCount = LayoutUtils.getGridColumnCount(this);
        binding.recyclerView.setAdapter(adapter);

        // orientation 1 = vertical
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, 1, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not change with its contents, so item
        // updates do not trigger a full relayout of the list.
        binding.recyclerView.setHasFixedSize(true);
        observeTrends();
    }

    private void observeTrends() {
        viewModel.getTrends().observe(this, this::showTrends);
    }

    private void showTrends(List<Movie> movieList) {

            adapter.setItems(movieList);

    }


    @Override
    public void onItemClick(View view, int position) {
        Movie trend = adapter.getItem(position);
        final Intent detailIntent;
        // Only the exact type string movie opens MovieInfoActivity. Any other type is treated as a
        // series.
        if (trend.getType().equals("movie")){
            detailIntent = new Intent(this, MovieInfoActivity.class);
        }else {
            detailIntent = new Intent(this, SeriesInfoActivity.class);
        }


        // Both detail activities read this id extra, and SeriesInfoActivity loads nothing without
        // it.
        detailIntent.putExtra("id", trend.getId());

        // The poster view inside the clicked item is the shared element, paired with the
        // transition name from resources.
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(this
                , view.findViewById(R.id.iv_poster)
                , getString(R.string.transition_poster))
                .toBundle();

        startActivity(detailIntent, options);
    }
}
