/*
 * Assigns the ViewModelFactory that SeriesInfoActivity.createViewModel passes to
 * ViewModelProviders.
 */
package com.britetro.macgoplus.ui.series_info;

import factory.ViewModelFactory;

public final class SeriesInfoActivityInjector {

    public static void injectViewModelFactory(SeriesInfoActivity seriesInfoActivity, ViewModelFactory viewModelFactory){
        seriesInfoActivity.viewModelFactory = viewModelFactory;
    }
}
