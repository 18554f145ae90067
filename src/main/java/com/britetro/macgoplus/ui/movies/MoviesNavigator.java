package com.britetro.macgoplus.ui.movies;

interface MoviesNavigator {
    void onSearchClicked();
}
