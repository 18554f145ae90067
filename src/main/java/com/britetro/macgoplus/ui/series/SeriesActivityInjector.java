/*
 * Sets the ViewModelFactory that SeriesActivity.createViewModel passes on; it must run before the
 * view model is created.
 */
package com.britetro.macgoplus.ui.series;

import factory.ViewModelFactory;

public final class SeriesActivityInjector {

    public static void injectViewModelFactory(SeriesActivity seriesActivity, ViewModelFactory viewModelFactory) {
        seriesActivity.viewModelFactory = viewModelFactory;
    }
}
