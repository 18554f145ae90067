package com.britetro.macgoplus.ui.series;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import app.binding.ListFragmentBinding;
import app.util.LayoutUtils;

import base.BaseActivity;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.SeriesAdapter;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.utils.GridLayoutManager;

import factory.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import entity.Category;
import model.Vod;

public class SeriesActivity extends BaseActivity<ListFragmentBinding, SeriesViewModel> implements SeriesNavigator, SeriesAdapter.OnSeriesClickListener {

    ViewModelFactory viewModelFactory;

    ListFragmentBinding binding;

    SeriesViewModel viewModel;

    private SeriesAdapter adapter;
    private ArrayAdapter<String> categoryAdapter;
    private final List<Category> categories = new ArrayList<>();
    private String mode;

    @Override
    public int getBindingVariable() {
        return 1;
    }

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
        binding = getViewDataBinding();
        mode = getIntent().getStringExtra("id");
        viewModel.setNavigator(this);
        setupLists();
        setupSearch();
        viewModel.getCategories().observe(this, this::showCategories);
        viewModel.getSeries().observe(this, adapter::setItems);
        viewModel.loadCategories(mode);
    }

    private void setupLists() {
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        binding.rvPackages.setAdapter(categoryAdapter);
        binding.rvPackages.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.rvPackages.setOnItemClickListener((parent, view, position, id) -> selectCategory(position));

        adapter = new SeriesAdapter(this, this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, LayoutUtils.getGridColumnCountWithSidebar(this), 1, false));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupSearch() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.search(newText);
                return true;
            }
        });
    }

    private void showCategories(List<Category> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getTitle());
        }
        categoryAdapter.clear();
        categoryAdapter.addAll(titles);
        if (!categories.isEmpty()) {
            selectCategory(0);
        }
    }

    private void selectCategory(int position) {
        binding.rvPackages.setItemChecked(position, true);
        viewModel.loadSeries(mode, categories.get(position).getId());
    }

    @Override
    public void onSearchClicked() {
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchView.setIconified(false);
        binding.searchView.requestFocus();
    }

    @Override
    public void onSeriesClick(View seriesView, int position) {
        Vod series = adapter.getItem(position);
        Intent detailIntent = new Intent(this, SeriesInfoActivity.class);
        detailIntent.putExtra("id", series.getId());
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this,
                        seriesView.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent, options.toBundle());
    }
}
