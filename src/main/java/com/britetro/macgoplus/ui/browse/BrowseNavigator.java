/*
 * Callback from the browse view model to its activity, used to open the search box.
 */
package com.britetro.macgoplus.ui.browse;

interface BrowseNavigator {
    void onSearchClicked();
}
