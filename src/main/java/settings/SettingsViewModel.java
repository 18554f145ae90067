/*
 * View model with no members beyond its base; its constructor fits the shape ViewModelFactory
 * builds with.
 */
package settings;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class SettingsViewModel extends BaseViewModel<Object> {

    public SettingsViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
