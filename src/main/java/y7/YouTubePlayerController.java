/*
 * View model for the YouTube player screen with nothing beyond its base and the factory's
 * constructor.
 */
package y7;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;

public class YouTubePlayerController extends BaseViewModel<Object> {

    public YouTubePlayerController(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }
}
