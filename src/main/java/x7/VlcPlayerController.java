/*
 * View model for the VLC player with nothing beyond its base and the constructor ViewModelFactory
 * expects.
 */
package x7;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class VlcPlayerController extends BaseViewModel<Object> {

    public VlcPlayerController(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
