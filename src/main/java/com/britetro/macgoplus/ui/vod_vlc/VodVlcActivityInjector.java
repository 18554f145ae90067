/*
 * Sets the ViewModelFactory that VodVlcActivity.createViewModel passes on; it must run before the
 * view model is created.
 */
package com.britetro.macgoplus.ui.vod_vlc;

import factory.ViewModelFactory;

public final class VodVlcActivityInjector {

    public static void injectViewModelFactory(VodVlcActivity vodVlcActivity, ViewModelFactory viewModelFactory) {
        vodVlcActivity.viewModelFactory = viewModelFactory;
    }
}
