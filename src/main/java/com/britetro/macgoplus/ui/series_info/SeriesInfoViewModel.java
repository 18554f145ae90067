package com.britetro.macgoplus.ui.series_info;

import androidx.databinding.j_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.o_2;

import b7.AccountInfo;
import j7.BaseViewModel;
import datamanager.DataManager;
import app.util.SchedulerProvider;

public class SeriesInfoViewModel extends BaseViewModel<SeriesInfoView> {

    private final j_2<AccountInfo> observableSeriesInfo;
    private final o_2<AccountInfo> seriesInfoLiveData;

    public SeriesInfoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        observableSeriesInfo = new j_2<>();
        seriesInfoLiveData = new o_2<>();
    }

    public j_2<AccountInfo> getObservableSeriesInfo() {
        return observableSeriesInfo;
    }

    public LiveData<AccountInfo> getSeriesInfoLiveData() {
        return seriesInfoLiveData;
    }

    public void loadSeriesInfo(String id) {
        setIsLoading(true);

        getCompositeDisposable().d(getDataManager()
                .fetchSeriesInfo(getDataManager().buildRequest("series_info", id))
                .i(getSchedulerProvider().io())
                .f(getSchedulerProvider().ui())
                .g(this::onSeriesInfoLoaded, this::onSeriesInfoError));
        setIsLoading(false);
    }

    private void onSeriesInfoLoaded(AccountInfo seriesInfo) throws Exception {
        if (seriesInfo != null) {
            observableSeriesInfo.j(seriesInfo);
            postSeriesInfo(seriesInfo);
        }
        setIsLoading(false);
    }

    private void onSeriesInfoError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    public void onFavoriteClicked(){
        getNavigator().onFavoriteClick();
    }

    public void onTrailerClicked(){
        getNavigator().openTrailer();
    }

    public void setFavoriteStatus(int vod,String cat){
         getDataManager().setFavorite(vod,cat);
    }

    public void postSeriesInfo(AccountInfo seriesInfo) {
        seriesInfoLiveData.k(seriesInfo);
    }
}
