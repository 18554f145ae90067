/*
 * Lists movies by category with search through the shared BrowseActivity setup, and opens
 * MovieInfoActivity for a tapped movie.
 */
package com.britetro.macgoplus.ui.movies;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.MoviesBindingBase;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.MovieAdapter;
import com.britetro.macgoplus.ui.browse.BrowseActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;

import factory.ViewModelFactory;

import model.Channel;

public class MoviesActivity extends BrowseActivity<MoviesBindingBase, MoviesViewModel, Channel> implements MovieAdapter.OnMovieClickListener {

    /**
     * Set by MoviesActivityInjector before createViewModel reads it.
     */
    ViewModelFactory viewModelFactory;

    MoviesViewModel viewModel;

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
        MoviesBindingBase binding = getViewDataBinding();
        // Wires the category list, the movie list, the search view and a MovieAdapter that reports
        // clicks back to this activity through onMovieClick.
        setupBrowse(viewModel, binding.categoryList, binding.moviesList, binding.searchView, new MovieAdapter(this, this));
    }

    @Override
    public void onMovieClick(View itemView, int position) {
        // Looks up the clicked item with getItem and passes its id to MovieInfoActivity.
        openDetails(itemView, MovieInfoActivity.class, getItem(position).getId());
    }
}
