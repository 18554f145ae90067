package factory;

import app.util.SchedulerProvider;

import dagger.internal.Factory;

import datamanager.DataManager;

import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ViewModelFactoryFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ViewModelFactory get() {
    return new ViewModelFactory(dataManagerProvider.get(), schedulerProvider.get());
  }

  public static ViewModelFactoryFactory create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ViewModelFactoryFactory(dataManagerProvider, schedulerProvider);
  }
}
