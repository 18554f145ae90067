package com.britetro.macgoplus.ui.movies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.SchedulerProvider;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import datamanager.DataManager;

import entity.Category;
import model.Channel;

public class MoviesViewModel extends BaseViewModel<MoviesNavigator> {

    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> movies = new MutableLiveData<>();
    private List<Channel> allMovies = new ArrayList<>();

    public MoviesViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public void loadCategories(String mode) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getLiveCategories(getDataManager().buildModeRequest(mode))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCategoriesLoaded, this::onError));
    }

    public void loadMovies(String mode, String categoryId) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getMoviesLatest(getDataManager().buildCategoryRequest(mode, categoryId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onMoviesLoaded, this::onError));
    }

    private void onCategoriesLoaded(List<Category> list) {
        categories.setValue(list);
        setIsLoading(false);
    }

    private void onMoviesLoaded(List<Channel> list) {
        allMovies = list != null ? list : new ArrayList<>();
        movies.setValue(allMovies);
        setIsLoading(false);
    }

    private void onError(Throwable throwable) {
        setIsLoading(false);
    }

    public void search(String query) {
        if (query == null || query.trim().isEmpty()) {
            movies.setValue(allMovies);
            return;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<Channel> found = new ArrayList<>();
        for (Channel movie : allMovies) {
            if (movie.getName() != null && movie.getName().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(movie);
            }
        }
        movies.setValue(found);
    }

    public void onSearchClicked() {
        getNavigator().onSearchClicked();
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public LiveData<List<Channel>> getMovies() {
        return movies;
    }
}
