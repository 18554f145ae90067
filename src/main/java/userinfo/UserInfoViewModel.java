/*
 * Adds nothing to its base view model beyond the DataManager and SchedulerProvider constructor
 * that ViewModelFactory requires.
 */
package userinfo;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class UserInfoViewModel extends BaseViewModel<Object> {

    public UserInfoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
