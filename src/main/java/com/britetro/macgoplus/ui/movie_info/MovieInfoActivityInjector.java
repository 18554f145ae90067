/*
 * Sets the ViewModelFactory that MovieInfoActivity.createViewModel passes on; it must run before
 * the view model is created.
 */
package com.britetro.macgoplus.ui.movie_info;

import factory.ViewModelFactory;

public final class MovieInfoActivityInjector {

    public static void injectViewModelFactory(MovieInfoActivity movieInfoActivity, ViewModelFactory viewModelFactory) {
        movieInfoActivity.viewModelFactory = viewModelFactory;
    }
}
