package com.britetro.macgoplus.ui.series;

interface SeriesNavigator {
    void onSearchClicked();
}
