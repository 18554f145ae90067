/*
 * Loads the trending list through the DataManager and publishes it as LiveData, switching the
 * loading flag on and off around the request.
 */
package v7;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.SchedulerProvider;

import base.BaseViewModel;

import java.util.List;

import datamanager.DataManager;

import y6.Movie;

public class TrendsViewModel extends BaseViewModel<Object> {

    private final MutableLiveData<List<Movie>> trends = new MutableLiveData<>();

    public TrendsViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    /**
     * Each call sends a new request with the mode "trends", runs it on the io scheduler and
     * handles the result on the ui scheduler. The subscription is added to the composite
     * disposable.
     */
    public void loadTrends() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getTrends(getDataManager().buildModeRequest("trends"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTrendsLoaded, this::onTrendsError));
    }

    private void onTrendsLoaded(List<Movie> movies) {
        trends.setValue(movies);
        setIsLoading(false);
    }

    /**
     * A failure only clears the loading flag, so trends keeps whatever list it held before.
     */
    private void onTrendsError(Throwable throwable) {
        setIsLoading(false);
    }

    public LiveData<List<Movie>> getTrends() {
        return trends;
    }
}
