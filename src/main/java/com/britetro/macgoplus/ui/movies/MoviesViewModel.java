/*
 * Supplies BrowseViewModel with movie items: requestItems fetches the latest movies for a mode and
 * category, and getName gives each item's name.
 */
package com.britetro.macgoplus.ui.movies;

import app.util.SchedulerProvider;

import com.britetro.macgoplus.ui.browse.BrowseViewModel;

import io.reactivex.Single;

import java.util.List;

import datamanager.DataManager;

import model.Channel;

public class MoviesViewModel extends BrowseViewModel<Channel> {

    public MoviesViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    @Override
    protected Single<List<Channel>> requestItems(String mode, String categoryId) {
        // The DataManager combines the mode and category id into one request body.
        return getDataManager().getMoviesLatest(getDataManager().buildCategoryRequest(mode, categoryId));
    }

    @Override
    protected String getName(Channel movie) {
        return movie.getName();
    }
}
