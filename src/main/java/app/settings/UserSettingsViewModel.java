/*
 * Turns the settings screen's button clicks into navigator calls: onResetClick goes to
 * onResetClicked, and onSavePasswordClick goes to savePassword. It keeps no state of its own
 * beyond what BaseViewModel holds.
 */
package app.settings;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class UserSettingsViewModel extends BaseViewModel<UserSettingsView> {

    public UserSettingsViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public void onResetClick() {
        getNavigator().onResetClicked();
    }

    public void onSavePasswordClick() {
        getNavigator().savePassword();
    }
}
