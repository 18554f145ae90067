package di;

import datamanager.AppDataManager;
import datamanager.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DataManagerProvider implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<AppDataManager> appDataManagerProvider;

  public DataManagerProvider(AppModule module, Provider<AppDataManager> appDataManagerProvider) {
    this.module = module;
    this.appDataManagerProvider = appDataManagerProvider;
  }

  @Override
  public DataManager get() {
    return provideInstance(module, appDataManagerProvider);
  }

  public static DataManagerProvider create(AppModule module, Provider<AppDataManager> appDataManagerProvider) {
    return new DataManagerProvider(module, appDataManagerProvider);
  }

  public static DataManager provideInstance(AppModule module, Provider<AppDataManager> appDataManagerProvider) {
    return proxyProvideDataManager(module, appDataManagerProvider.get());
  }

  public static DataManager proxyProvideDataManager(AppModule instance, AppDataManager appDataManager) {
    return Preconditions.checkNotNull(instance.provideDataManager(appDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
