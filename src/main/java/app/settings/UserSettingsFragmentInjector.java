/*
 * Assigns the given ViewModelFactory straight to the viewModelFactory field of a
 * UserSettingsFragment instance.
 */
package app.settings;

import factory.ViewModelFactory;

public final class UserSettingsFragmentInjector {

    public static void injectViewModelFactory(UserSettingsFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
