/*
 * Loads one series' details from the DataManager off the main thread. It publishes the result both
 * as an ObservableField and as LiveData, and SeriesInfoActivity observes the LiveData to build its
 * lists. Favourite writes go straight to the DataManager. Favourite and trailer clicks are passed
 * to the SeriesInfoView navigator, so setNavigator must have been called before those clicks
 * arrive.
 */
package com.britetro.macgoplus.ui.series_info;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import b7.AccountInfo;
import base.BaseViewModel;
import datamanager.DataManager;
import app.util.SchedulerProvider;

public class SeriesInfoViewModel extends BaseViewModel<SeriesInfoView> {

    private final ObservableField<AccountInfo> observableSeriesInfo;
    private final MutableLiveData<AccountInfo> seriesInfoLiveData;

    public SeriesInfoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        observableSeriesInfo = new ObservableField<>();
        seriesInfoLiveData = new MutableLiveData<>();
    }

    public ObservableField<AccountInfo> getObservableSeriesInfo() {
        return observableSeriesInfo;
    }

    public LiveData<AccountInfo> getSeriesInfoLiveData() {
        return seriesInfoLiveData;
    }

    /**
     * The request is built with the series_info action and the id. The work runs on the io
     * scheduler, results arrive on the ui scheduler, and the subscription is held in the composite
     * disposable so it can be disposed along with the view model.
     */
    public void loadSeriesInfo(String id) {
        setIsLoading(true);

        getCompositeDisposable().add(getDataManager()
                .getSeriesDetails(getDataManager().buildSeriesRequest("series_info", id))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSeriesInfoLoaded, this::onSeriesInfoError));
    }

    /**
     * A null result publishes nothing and leaves the activity unbound, but the loading flag is
     * cleared either way.
     */
    private void onSeriesInfoLoaded(AccountInfo seriesInfo) throws Exception {
        if (seriesInfo != null) {
            observableSeriesInfo.set(seriesInfo);
            postSeriesInfo(seriesInfo);
        }
        setIsLoading(false);
    }

    /**
     * Errors only clear the loading flag. No value is posted, so observers keep whatever they
     * already had.
     */
    private void onSeriesInfoError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    public void onFavoriteClicked(){
        getNavigator().onFavoriteClick();
    }

    public void onTrailerClicked(){
        getNavigator().openTrailer();
    }

    public void setFavoriteStatus(int favorite,String seriesId){
         getDataManager().setSeriesFavorite(favorite,seriesId);
    }

    /**
     * postValue can be called from any thread. If several posts arrive before the main thread
     * runs, observers receive only the last one.
     */
    public void postSeriesInfo(AccountInfo seriesInfo) {
        seriesInfoLiveData.postValue(seriesInfo);
    }
}
