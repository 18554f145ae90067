/*
 * Assigns the ViewModelFactory that VodActivity.createViewModel uses.
 */
package com.britetro.macgoplus.ui.vod_exo;

import factory.ViewModelFactory;

public final class VodActivityInjector {

    public static void injectViewModelFactory(VodActivity vodActivity, ViewModelFactory viewModelFactory) {
        vodActivity.viewModelFactory = viewModelFactory;
    }
}
