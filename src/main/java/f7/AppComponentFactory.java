package f7;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import api.ApiHelper;
import api.AppApiHelperProvider;

import app.repository.AppDataSource;
import app.repository.AppRepositoryFactory;
import app.repository.DbHelper;
import app.settings.UserSettingsFragment;
import app.settings.UserSettingsFragmentInjector;
import app.util.SchedulerProvider;

import com.britetro.macgoplus.ActivityHolderSetter;
import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.data.local.db.AppDatabase;
import com.britetro.macgoplus.remote.AppApiHelper;
import com.britetro.macgoplus.ui.home.HomeActivity;
import com.britetro.macgoplus.ui.home.HomeActivityInjector;
import com.britetro.macgoplus.ui.intro.IntroActivity;
import com.britetro.macgoplus.ui.intro.IntroActivityInjector;
import com.britetro.macgoplus.ui.live.LiveActivity;
import com.britetro.macgoplus.ui.live.LiveActivityInjector;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivityInjector;
import com.britetro.macgoplus.ui.movies.MoviesActivity;
import com.britetro.macgoplus.ui.movies.MoviesActivityInjector;
import com.britetro.macgoplus.ui.series.SeriesActivity;
import com.britetro.macgoplus.ui.series.SeriesActivityInjector;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivityInjector;
import com.britetro.macgoplus.ui.settings.SettingsActivity;
import com.britetro.macgoplus.ui.settings.SettingsActivityInjector;
import com.britetro.macgoplus.ui.trends.TrendsActivity;
import com.britetro.macgoplus.ui.trends.TrendsActivityInjector;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_exo.VodActivityInjector;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivityInjector;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivityInjector;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import datamanager.AppDataManagerFactory;
import datamanager.DataManager;

import di.ApiHelperProvider;
import di.AppModule;
import di.ContextProvider;
import di.DataManagerProvider;
import di.DatabaseNameProvider;
import di.DatabaseProvider;
import di.DbHelperProvider;
import di.GsonProvider;
import di.PrefsHelperProvider;
import di.PrefsNameProvider;
import di.SchedulerProviderProvider;

import factory.ViewModelFactory;
import factory.ViewModelFactoryFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import playersettings.PlayerSettingsFragment;
import playersettings.PlayerSettingsFragmentInjector;

import prefs.PrefsHelper;
import prefs.PrefsHelperImplFactory;

import userinfo.UserInfoFragment;
import userinfo.UserInfoFragmentInjector;

// The application component: the AppModule graph, the activity injectors and the settings fragment injectors.
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppComponentFactory {
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<String> databaseNameProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<AppDataSource> appDataSourceProvider;

  private Provider<DbHelper> dbHelperProvider;

  private Provider<AppApiHelper> appApiHelperProvider;

  private Provider<ApiHelper> apiHelperProvider;

  private Provider<String> prefsNameProvider;

  private Provider<PrefsHelper> prefsHelperProvider;

  private Provider<Gson> gsonProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private AppComponentFactory(AppModule appModule, Application application) {
    initialize(appModule, application);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(AppModule appModule, Application application) {
    this.applicationProvider = InstanceFactory.create(application);
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(appModule, applicationProvider));
    this.databaseNameProvider = DatabaseNameProvider.create(appModule);
    this.appDatabaseProvider = DoubleCheck.provider(DatabaseProvider.create(appModule, databaseNameProvider, contextProvider));
    this.appDataSourceProvider = AppRepositoryFactory.newInstance(appDatabaseProvider);
    this.dbHelperProvider = DoubleCheck.provider(DbHelperProvider.create(appModule, appDataSourceProvider));
    this.appApiHelperProvider = AppApiHelperProvider.getInstance();
    this.apiHelperProvider = DoubleCheck.provider(ApiHelperProvider.create(appModule, appApiHelperProvider));
    this.prefsNameProvider = PrefsNameProvider.create(appModule);
    this.prefsHelperProvider = DoubleCheck.provider(PrefsHelperProvider.create(appModule,
        PrefsHelperImplFactory.create(contextProvider, prefsNameProvider)));
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(appModule));
    this.dataManagerProvider = DoubleCheck.provider(DataManagerProvider.create(appModule,
        AppDataManagerFactory.create(apiHelperProvider, contextProvider, dbHelperProvider, gsonProvider, prefsHelperProvider)));
    this.schedulerProvider = DoubleCheck.provider(SchedulerProviderProvider.create(appModule));
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(dataManagerProvider, schedulerProvider));
  }

  public void inject(QuickPlayerApp application) {
    ActivityHolderSetter.setActivityHolder(application, getActivityInjector());
    ActivityHolderSetter.setDataManager(application, dataManagerProvider.get());
  }

  public DataManager getDataManager() {
    return dataManagerProvider.get();
  }

  public ViewModelFactory getViewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  private DispatchingAndroidInjector<Activity> getActivityInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new LinkedHashMap<>();
    bind(injectors, IntroActivity.class, instance -> IntroActivityInjector.injectFactory(instance, getViewModelFactory()));
    bind(injectors, HomeActivity.class, instance -> HomeActivityInjector.injectFactory(instance, getViewModelFactory()));
    bind(injectors, LiveActivity.class, instance -> LiveActivityInjector.injectFactory(instance, getViewModelFactory()));
    bind(injectors, MoviesActivity.class, instance -> MoviesActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, MovieInfoActivity.class, instance -> MovieInfoActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, SeriesActivity.class, instance -> SeriesActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, SeriesInfoActivity.class, instance -> SeriesInfoActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, TrendsActivity.class, instance -> TrendsActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, VodActivity.class, instance -> VodActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, VodVlcActivity.class, instance -> VodVlcActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, YouTubePlayerActivity.class, instance -> YouTubePlayerActivityInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, SettingsActivity.class, instance -> {
      SettingsActivityInjector.injectViewModelFactory(instance, getViewModelFactory());
      SettingsActivityInjector.injectFragmentInjector(instance, getFragmentInjector());
    });
    return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
  }

  private <T> DispatchingAndroidInjector<T> getFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new LinkedHashMap<>();
    bind(injectors, UserInfoFragment.class, instance -> UserInfoFragmentInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, PlayerSettingsFragment.class, instance -> PlayerSettingsFragmentInjector.injectViewModelFactory(instance, getViewModelFactory()));
    bind(injectors, UserSettingsFragment.class, instance -> UserSettingsFragmentInjector.injectViewModelFactory(instance, getViewModelFactory()));
    return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
  }

  private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors, Class<T> type,
      AndroidInjector<T> injector) {
    injectors.put(type, () -> (AndroidInjector.Factory<T>) instance -> injector);
  }

  public static final class Builder {
    private AppModule appModule;

    private Application application;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public AppComponentFactory build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentFactory(appModule, application);
    }
  }
}
