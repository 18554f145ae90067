/*
 * Sets the viewModelFactory field of a PlayerSettingsFragment; AppComponentFactory calls it from
 * the settings fragment injector.
 */
package playersettings;

import factory.ViewModelFactory;

public final class PlayerSettingsFragmentInjector {

    public static void injectViewModelFactory(PlayerSettingsFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
