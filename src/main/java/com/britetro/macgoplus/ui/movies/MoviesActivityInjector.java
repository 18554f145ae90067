/*
 * Sets the ViewModelFactory that MoviesActivity.createViewModel passes on; it must run before the
 * view model is created.
 */
package com.britetro.macgoplus.ui.movies;

import factory.ViewModelFactory;

public final class MoviesActivityInjector {

    public static void injectViewModelFactory(MoviesActivity moviesActivity, ViewModelFactory viewModelFactory) {
        moviesActivity.viewModelFactory = viewModelFactory;
    }
}
