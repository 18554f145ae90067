/*
 * Builds view models by reflection, handing each one the single DataManager and SchedulerProvider
 * this factory was given.
 */
package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.util.SchedulerProvider;

import datamanager.DataManager;

// Creates every view model of the app: each takes (DataManager, SchedulerProvider).
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;

    public ViewModelFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor finds only a public constructor with exactly these two parameter
            // types. For TrendsViewModel.class this runs new TrendsViewModel(dataManager,
            // schedulerProvider).
            return modelClass.getConstructor(DataManager.class, SchedulerProvider.class)
                    .newInstance(dataManager, schedulerProvider);
        } catch (ReflectiveOperationException e) {
            // A missing constructor and a constructor that throws both end here as an
            // IllegalArgumentException naming the class.
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
