package datamanager;

import android.content.Context;

import api.ApiHelper;

import app.repository.DbHelper;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import prefs.PrefsHelper;

public final class AppDataManagerFactory implements Factory<AppDataManager> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PrefsHelper> prefsHelperProvider;

  public AppDataManagerFactory(Provider<ApiHelper> apiHelperProvider, Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider, Provider<Gson> gsonProvider, Provider<PrefsHelper> prefsHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.gsonProvider = gsonProvider;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public AppDataManager get() {
    return new AppDataManager(apiHelperProvider.get(), contextProvider.get(), dbHelperProvider.get(),
        gsonProvider.get(), prefsHelperProvider.get());
  }

  public static AppDataManagerFactory create(Provider<ApiHelper> apiHelperProvider, Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider, Provider<Gson> gsonProvider, Provider<PrefsHelper> prefsHelperProvider) {
    return new AppDataManagerFactory(apiHelperProvider, contextProvider, dbHelperProvider, gsonProvider,
        prefsHelperProvider);
  }
}
