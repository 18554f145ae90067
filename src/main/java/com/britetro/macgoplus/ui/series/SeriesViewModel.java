package com.britetro.macgoplus.ui.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.SchedulerProvider;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import datamanager.DataManager;

import entity.Category;
import model.Vod;

public class SeriesViewModel extends BaseViewModel<SeriesNavigator> {

    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();
    private final MutableLiveData<List<Vod>> series = new MutableLiveData<>();
    private List<Vod> allSeries = new ArrayList<>();

    public SeriesViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public void loadCategories(String mode) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getLiveCategories(getDataManager().buildModeRequest(mode))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCategoriesLoaded, this::onError));
    }

    public void loadSeries(String mode, String categoryId) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getSeriesLatest(getDataManager().buildCategoryRequest(mode, categoryId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSeriesLoaded, this::onError));
    }

    private void onCategoriesLoaded(List<Category> list) {
        categories.setValue(list);
        setIsLoading(false);
    }

    private void onSeriesLoaded(List<Vod> list) {
        allSeries = list != null ? list : new ArrayList<>();
        series.setValue(allSeries);
        setIsLoading(false);
    }

    private void onError(Throwable throwable) {
        setIsLoading(false);
    }

    public void search(String query) {
        if (query == null || query.trim().isEmpty()) {
            series.setValue(allSeries);
            return;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<Vod> found = new ArrayList<>();
        for (Vod item : allSeries) {
            if (item.getName() != null && item.getName().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(item);
            }
        }
        series.setValue(found);
    }

    public void onPlayClicked() {
        getNavigator().onSearchClicked();
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public LiveData<List<Vod>> getSeries() {
        return series;
    }
}
