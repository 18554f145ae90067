/*
 * Assigns the ViewModelFactory that TrendsActivity.createViewModel uses.
 */
package com.britetro.macgoplus.ui.trends;

import factory.ViewModelFactory;

public final class TrendsActivityInjector {

    public static void injectViewModelFactory(TrendsActivity trendsActivity, ViewModelFactory viewModelFactory) {
        trendsActivity.viewModelFactory = viewModelFactory;
    }
}
