/*
 * Callbacks the view model uses to make the activity navigate or play.
 */
package com.britetro.macgoplus.ui.movie_info;

interface MovieInfoView {

    void onPlayClick();

    void onBackClick();

    void openTrailer();
}
