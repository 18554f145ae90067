package com.britetro.macgoplus.ui.browse;

public interface BrowseNavigator {
    void onSearchClicked();
}
