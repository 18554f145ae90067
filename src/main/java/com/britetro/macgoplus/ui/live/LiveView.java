package com.britetro.macgoplus.ui.live;

interface LiveView {

    void onRefreshDone();

    void onPlayRequested();

    void showError();

    void onDataReady();

    void onChannelsLoaded();

}
