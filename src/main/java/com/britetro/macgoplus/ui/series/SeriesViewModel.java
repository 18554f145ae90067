/*
 * Supplies BrowseViewModel with series items: requestItems fetches the latest series for a mode
 * and category, and getName gives each item's name.
 */
package com.britetro.macgoplus.ui.series;

import app.util.SchedulerProvider;

import com.britetro.macgoplus.ui.browse.BrowseViewModel;

import io.reactivex.Single;

import java.util.List;

import datamanager.DataManager;

import model.Vod;

public class SeriesViewModel extends BrowseViewModel<Vod> {

    public SeriesViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    @Override
    protected Single<List<Vod>> requestItems(String mode, String categoryId) {
        // The DataManager combines the mode and category id into one request body.
        return getDataManager().getSeriesLatest(getDataManager().buildCategoryRequest(mode, categoryId));
    }

    @Override
    protected String getName(Vod series) {
        return series.getName();
    }
}
