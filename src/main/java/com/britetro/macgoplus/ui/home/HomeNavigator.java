/*
 * Lists the screen changes the home view model can request; HomeActivity implements each one by
 * starting another activity.
 */
package com.britetro.macgoplus.ui.home;

interface HomeNavigator {
    void openTrends();
    void openSettings();
    void openShahidMovies();
    void openTopMovies();
    void openTopSeries();
    void openNetflixMovies();
    void openCatMovies();
    void openCatSeries();
    void openKids();
    void openLive();

}
