/*
 * Static setters for SettingsActivity's package-private ViewModelFactory and Dagger fragment
 * injector. createViewModel reads the factory, and androidInjector returns the injector.
 */
package com.britetro.macgoplus.ui.settings;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import factory.ViewModelFactory;

public final class SettingsActivityInjector {

    public static void injectViewModelFactory(SettingsActivity settingsActivity, ViewModelFactory viewModelFactory) {
        settingsActivity.viewModelFactory = viewModelFactory;
    }

    public static void injectFragmentInjector(SettingsActivity settingsActivity, DispatchingAndroidInjector<Object> fragmentInjector) {
        settingsActivity.fragmentInjector = fragmentInjector;
    }
}
