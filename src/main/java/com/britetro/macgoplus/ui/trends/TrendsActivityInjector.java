package com.britetro.macgoplus.ui.trends;

import d7.ViewModelFactory;

public final class TrendsActivityInjector {

    public static void injectViewModelFactory(TrendsActivity trendsActivity, ViewModelFactory viewModelFactory) {
        trendsActivity.viewModelFactory = viewModelFactory;
    }
}
