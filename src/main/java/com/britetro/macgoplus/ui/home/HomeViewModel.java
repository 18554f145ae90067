/*
 * Loads the latest movies and series for the home screen, exposes them as LiveData, and forwards
 * menu actions to the HomeNavigator. Each load turns the loading flag on, runs its DataManager
 * request on the io scheduler, delivers the result on the ui scheduler, and turns the flag off on
 * success or error. The openXxx2 methods and openLive only call getNavigator(), so setNavigator
 * must be called first.
 */
package com.britetro.macgoplus.ui.home;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.SchedulerProvider;

import base.BaseViewModel;

import java.util.List;

import datamanager.DataManager;

import model.Channel;
import model.Vod;

public class HomeViewModel extends BaseViewModel<HomeNavigator> {

    private final MutableLiveData<List<Channel>> moviesLiveData;
    private final MutableLiveData<List<Vod>> seriesLiveData;
    /**
     * Holds the first movie of the most recent non-empty movie list.
     */
    private final ObservableField<Channel> featuredMovie;


    public HomeViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        moviesLiveData=new MutableLiveData();
        seriesLiveData=new MutableLiveData();
        featuredMovie=new ObservableField<>();


    }

    /**
     * Runs on the ui scheduler, so setValue is allowed here. A null list leaves both
     * moviesLiveData and featuredMovie unchanged. An empty list is still published but keeps the
     * previous featured movie.
     */
    private  void onMoviesLoaded(List<Channel> movies) {

        if (movies != null) {
            moviesLiveData.setValue(movies);
            if (!movies.isEmpty()) {
                featuredMovie.set(movies.get(0));
            }
        }

      setIsLoading(false);

    }

    /**
     * The error is dropped: the lists keep their previous values and only the loading flag is
     * cleared.
     */
    private  void onMoviesError(Throwable throwable) {

      setIsLoading(false);

    }


    private  void onSeriesLoaded(List<Vod> series) {

        if (series != null) {
            seriesLiveData.setValue(series);
        }

        setIsLoading(false);

    }

    private  void onSeriesError(Throwable throwable) {

        setIsLoading(false);

    }



    public void openKids2() {
        getNavigator().openKids();
    }
    public void openNetflixMovies2() {
        getNavigator().openNetflixMovies();
    }

    public void openCatSeries2() {
        getNavigator().openCatSeries();
    }


    public void openSettings2() {
        getNavigator().openSettings();
    }
    public void openShahidMovies2() {
        getNavigator().openShahidMovies();
    }

    public void openTopMovies2() {
        getNavigator().openTopMovies();
    }




    public void openTopSeries2() {
        getNavigator().openTopSeries();
    }

    public void openTrends2() {
        getNavigator().openTrends();
    }

    public LiveData<List<Channel>> getMovies() {
        return moviesLiveData;
    }

    public LiveData<List<Vod>> getSeries() {
        return seriesLiveData;
    }

    /**
     * The body comes from buildModeRequest with mode "movies_latest". Subscribing starts the
     * request immediately, and the subscription is kept in the shared composite disposable.
     */
    public void loadMovies(){
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getMoviesLatest(getDataManager().buildModeRequest("movies_latest"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onMoviesLoaded, this::onMoviesError));

    }
    /**
     * Same flow as loadMovies with mode "series_latest", except it never touches featuredMovie.
     */
    public void loadSeries(){
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getSeriesLatest(getDataManager().buildModeRequest("series_latest"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSeriesLoaded, this::onSeriesError));

    }

    public void openLive() {
        getNavigator().openLive();
    }
    public void openCatMovies2() {
        getNavigator().openCatMovies();
    }

}
