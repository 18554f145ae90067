/*
 * Callbacks LivePresenter uses to notify the live screen and relay its button actions.
 */
package com.britetro.macgoplus.ui.live;

interface LiveView {

    void onSearchClicked();

    void onTracksClicked();

    void onResizeClicked();

    void onDataReady();

    void onChannelsLoaded();

}
