package com.britetro.macgoplus.ui.movies;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import app.binding.MoviesBindingBase;
import app.util.LayoutUtils;

import base.BaseActivity;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.MovieAdapter;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.utils.GridLayoutManager;

import factory.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import entity.Category;
import model.Channel;

public class MoviesActivity extends BaseActivity<MoviesBindingBase, MoviesViewModel> implements MoviesNavigator, MovieAdapter.OnMovieClickListener {

    ViewModelFactory viewModelFactory;

    MoviesBindingBase binding;

    MoviesViewModel viewModel;

    private MovieAdapter adapter;
    private ArrayAdapter<String> categoryAdapter;
    private final List<Category> categories = new ArrayList<>();
    private String mode;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movies;
    }

    @Override
    public MoviesViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MoviesViewModel.class);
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
        viewModel.getMovies().observe(this, adapter::setItems);
        viewModel.loadCategories(mode);
    }

    private void setupLists() {
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        binding.categoryList.setAdapter(categoryAdapter);
        binding.categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.categoryList.setOnItemClickListener((parent, view, position, id) -> selectCategory(position));

        adapter = new MovieAdapter(this, this);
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
        binding.categoryList.setItemChecked(position, true);
        viewModel.loadMovies(mode, categories.get(position).getId());
    }

    @Override
    public void onSearchClicked() {
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchView.setIconified(false);
        binding.searchView.requestFocus();
    }

    @Override
    public void onMovieClick(View movieView, int position) {
        Channel movie = adapter.getItem(position);
        Intent detailIntent = new Intent(this, MovieInfoActivity.class);
        detailIntent.putExtra("id", movie.getId());
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this,
                        movieView.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent, options.toBundle());
    }
}
