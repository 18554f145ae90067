/*
 * Loads one movie's details off the main thread, exposes them through an observable field, and
 * forwards layout clicks to the MovieInfoView navigator.
 */
package com.britetro.macgoplus.ui.movie_info;

import androidx.databinding.ObservableField;

import java.util.List;

import app.util.SchedulerProvider;
import base.BaseViewModel;
import datamanager.DataManager;
import model.Episode;

public class MovieInfoViewModel extends BaseViewModel<MovieInfoView> {

    private final ObservableField<Episode> movieDetails;

    public MovieInfoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        movieDetails = new ObservableField<>();
    }

    public ObservableField<Episode> getMovieDetails() {
        return movieDetails;
    }

    public void loadMovieDetails(String id) {
        setIsLoading(true);

        // Builds a "movie_info" request for the id, runs it on the io scheduler and delivers the
        // result on the ui scheduler. The disposable joins the composite along with the others.
        getCompositeDisposable().add(getDataManager()
                .getMovieDetails(getDataManager().buildMovieRequest("movie_info", id))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onMovieDetailsLoaded, this::onMovieDetailsError));
    }

    private void onMovieDetailsLoaded(List<Episode> details) {
        // Only the first element is kept. A null or empty list leaves the previous value in place,
        // yet loading still ends.
        if (details != null && !details.isEmpty()) {
            movieDetails.set(details.get(0));
        }
        setIsLoading(false);
    }

    /**
     * Only clears the loading flag, so movieDetails keeps its earlier value, which is null on a
     * first load.
     */
    private void onMovieDetailsError(Throwable throwable) {
        setIsLoading(false);
    }

    public void onPlayClicked() {
        getNavigator().onPlayClick();
    }

    public void onBackClicked() {
        getNavigator().onBackClick();
    }

    public void onTrailerClicked() {
        getNavigator().openTrailer();
    }
}
