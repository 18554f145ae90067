package di;

import app.repository.AppDataSource;
import app.repository.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DbHelperProvider implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<AppDataSource> appDataSourceProvider;

  public DbHelperProvider(AppModule module, Provider<AppDataSource> appDataSourceProvider) {
    this.module = module;
    this.appDataSourceProvider = appDataSourceProvider;
  }

  @Override
  public DbHelper get() {
    return provideInstance(module, appDataSourceProvider);
  }

  public static DbHelperProvider create(AppModule module, Provider<AppDataSource> appDataSourceProvider) {
    return new DbHelperProvider(module, appDataSourceProvider);
  }

  public static DbHelper provideInstance(AppModule module, Provider<AppDataSource> appDataSourceProvider) {
    return proxyProvideDbHelper(module, appDataSourceProvider.get());
  }

  public static DbHelper proxyProvideDbHelper(AppModule instance, AppDataSource appDataSource) {
    return Preconditions.checkNotNull(instance.provideDbHelper(appDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
