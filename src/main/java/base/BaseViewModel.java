/*
 * Shared base for view models that holds the data manager and scheduler provider passed in, a
 * loading flag layouts can observe, a navigator of type N set after construction, and one
 * CompositeDisposable collecting subscriptions. Clearing the view model disposes every
 * subscription added to that container, so work started by subclasses stops with the screen.
 */
package base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import app.util.SchedulerProvider;

import datamanager.DataManager;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel<N> extends ViewModel {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final ObservableBoolean isLoading = new ObservableBoolean();
    private final CompositeDisposable compositeDisposable;
    /**
     * Null until setNavigator is called, so getNavigator callers depend on the view having set it
     * first.
     */
    private N navigator;

    public BaseViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        // Disposing here cancels pending requests so their callbacks no longer touch LiveData or
        // the navigator after the screen is gone.
        compositeDisposable.dispose();
        super.onCleared();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading.set(isLoading);
    }

    public N getNavigator() {
        return navigator;
    }

    public void setNavigator(N navigator) {
        this.navigator = navigator;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }
}
