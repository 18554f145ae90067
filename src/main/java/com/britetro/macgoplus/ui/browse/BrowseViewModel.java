/*
 * View model for browse screens that loads categories for a mode from the data manager, then items
 * for the chosen category through the subclass's requestItems, and filters the last loaded items
 * by name for search. Results reach the view through two LiveData values set on the UI scheduler.
 * The loading flag is raised when each request starts and cleared on success or error.
 */
package com.britetro.macgoplus.ui.browse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.SchedulerProvider;

import base.BaseViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import datamanager.DataManager;

import entity.Category;

public abstract class BrowseViewModel<T> extends BaseViewModel<BrowseNavigator> {

    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();
    private final MutableLiveData<List<T>> items = new MutableLiveData<>();
    /**
     * The unfiltered list from the last item load; search always filters this list, not earlier
     * results.
     */
    private List<T> allItems = new ArrayList<>();
    /**
     * The latest item subscription, kept so a newer category choice can cancel it.
     */
    private Disposable itemsRequest;

    public BrowseViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    protected abstract Single<List<T>> requestItems(String mode, String categoryId);

    protected abstract String getName(T item);

    public void loadCategories(String mode) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getCategories(getDataManager().buildModeRequest(mode))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCategoriesLoaded, this::onError));
    }

    public void loadItems(String mode, String categoryId) {
        setIsLoading(true);
        if (itemsRequest != null) { // a later choice replaces the earlier request
            // remove also disposes the earlier request, so a slow reply for an old category cannot
            // overwrite the newer one's items.
            getCompositeDisposable().remove(itemsRequest);
        }
        getCompositeDisposable().add(itemsRequest = requestItems(mode, categoryId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onItemsLoaded, this::onError));
    }

    private void onCategoriesLoaded(List<Category> list) {
        categories.setValue(list);
        setIsLoading(false);
    }

    private void onItemsLoaded(List<T> list) {
        // A null result becomes an empty list. New items replace any filtered view, even while the
        // search box still holds text.
        allItems = list != null ? list : new ArrayList<>();
        items.setValue(allItems);
        setIsLoading(false);
    }

    /**
     * Errors only clear the loading flag; both LiveData values keep their previous content.
     */
    private void onError(Throwable throwable) {
        setIsLoading(false);
    }

    public void search(String query) {
        if (query == null || query.trim().isEmpty()) {
            items.setValue(allItems);
            return;
        }
        // Matching is a case-insensitive substring test: query " Star " becomes "star" and matches
        // "Lone STAR". Items whose name is null never match.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<T> found = new ArrayList<>();
        for (T item : allItems) {
            String name = getName(item);
            if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(item);
            }
        }
        items.setValue(found);
    }

    public void onSearchClicked() {
        // Needs setNavigator to have run, which setupBrowse does.
        getNavigator().onSearchClicked();
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public LiveData<List<T>> getItems() {
        return items;
    }
}
