/*
 * View model with no state of its own; its public two-argument constructor is the one
 * ViewModelFactory looks up.
 */
package playersettings;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class PlayerFragmentViewModel extends BaseViewModel<Object> {

    public PlayerFragmentViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
