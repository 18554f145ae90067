package com.britetro.macgoplus.ui.settings;

import androidx.fragment.app.Fragment;

import d7.ViewModelFactory;
import n8.c_2;

public final class SettingsActivityInjector {

    public static void injectViewModelFactory(SettingsActivity settingsActivity, ViewModelFactory viewModelFactory) {
        settingsActivity.viewModelFactory = viewModelFactory;
    }

    public static void injectFragmentInjector(SettingsActivity settingsActivity, c_2<Fragment> fragmentInjector) {
        settingsActivity.fragmentInjector = fragmentInjector;
    }
}
