/*
 * Sets the ViewModelFactory that YouTubePlayerActivity.createViewModel passes on; it must run
 * before the view model is created.
 */
package com.britetro.macgoplus.ui.youtube;

import factory.ViewModelFactory;

public final class YouTubePlayerActivityInjector {

    public static void injectViewModelFactory(YouTubePlayerActivity youTubePlayerActivity, ViewModelFactory viewModelFactory) {
        youTubePlayerActivity.viewModelFactory = viewModelFactory;
    }
}
