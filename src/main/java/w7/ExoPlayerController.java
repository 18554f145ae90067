/*
 * Player view model with no members of its own, built by ViewModelFactory through its two-argument
 * constructor.
 */
package w7;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class ExoPlayerController extends BaseViewModel<Object> {

    public ExoPlayerController(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
