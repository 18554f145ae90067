/*
 * Callbacks that SeriesInfoViewModel forwards to its navigator; SeriesInfoActivity implements
 * them.
 */
package com.britetro.macgoplus.ui.series_info;

interface SeriesInfoView {

    void onFavoriteClick();

    void openTrailer();
}
