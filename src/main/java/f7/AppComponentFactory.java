/*
 * Builds the app's object graph from a new AppModule and the given Application, then hands it to
 * the app and its screens. The constructor wires cached providers: the context feeds the database,
 * the database feeds the DbHelper, and the API helper, DbHelper, Gson and preferences helper feed
 * one DataManager, which a single ViewModelFactory shares. inject installs an activity injector
 * that gives each bound activity that factory. SettingsActivity also gets a fragment injector for
 * three settings fragments.
 */
package f7;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import api.ApiHelper;
import api.AppApiHelperProvider;

import app.repository.AppRepositoryFactory;
import app.repository.DbHelper;
import app.settings.UserSettingsFragment;
import app.settings.UserSettingsFragmentInjector;

import com.britetro.macgoplus.ActivityHolderSetter;
import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.data.local.db.AppDatabase;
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import datamanager.AppDataManager;
import datamanager.DataManager;

import di.ApiHelperProvider;
import di.AppModule;
import di.DatabaseProvider;

import factory.ViewModelFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import playersettings.PlayerSettingsFragment;
import playersettings.PlayerSettingsFragmentInjector;

import prefs.PrefsHelperImpl;

import userinfo.UserInfoFragment;
import userinfo.UserInfoFragmentInjector;

// The application component: the AppModule graph and the activity and settings-fragment injectors.
public final class AppComponentFactory {
  /**
   * Wrapped by DoubleCheck, so every get() in this component returns the same DataManager, and the
   * application and the view model factory share it.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only the context is resolved eagerly. Each provider below builds its object on its first get()
   * and then returns that cached object.
   */
  private AppComponentFactory(AppModule module, Application application) {
    Context context = module.provideContext(application);
    // The database name and context reach DatabaseProvider as suppliers, and DoubleCheck keeps one
    // AppDatabase per component.
    Provider<AppDatabase> databaseProvider = DoubleCheck.provider(
        DatabaseProvider.create(module, module::provideDatabaseName, () -> context));
    // The DbHelper wraps a repository built over that same cached database provider.
    Provider<DbHelper> dbHelperProvider = DoubleCheck.provider(
        () -> module.provideDbHelper(AppRepositoryFactory.provideRepository(databaseProvider)));
    Provider<ApiHelper> apiHelperProvider = DoubleCheck.provider(
        ApiHelperProvider.create(module, AppApiHelperProvider.getInstance()));
    // The first get() pulls the API helper and the DbHelper. Gson and the preferences helper are
    // obtained inside this lambda, which runs once, and the preferences file is the one named by
    // provideSharedPrefsName.
    dataManagerProvider = DoubleCheck.provider(() -> module.provideDataManager(new AppDataManager(
        apiHelperProvider.get(), context, dbHelperProvider.get(), module.provideGson(),
        module.providePrefsHelper(new PrefsHelperImpl(context, module.provideSharedPrefsName())))));
    // Because the factory takes the cached DataManager, every view model it creates works on that
    // one DataManager.
    viewModelFactoryProvider = DoubleCheck.provider(
        () -> new ViewModelFactory(dataManagerProvider.get(), module.provideSchedulerProvider()));
  }

  /**
   * build passes whatever Application was set, or null if application was never called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Building the activity injector gets the ViewModelFactory, which builds the whole DataManager
   * graph. The second call then receives the same cached DataManager.
   */
  public void inject(QuickPlayerApp application) {
    ActivityHolderSetter.injectActivityInjector(application, activityInjector());
    ActivityHolderSetter.setDataManager(application, dataManagerProvider.get());
  }

  /**
   * Maps each activity class to a factory that returns a fixed injector lambda, and every lambda
   * uses the one ViewModelFactory fetched at the start. An activity class not listed here has no
   * binding in the returned dispatcher.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    ViewModelFactory f = viewModelFactoryProvider.get();
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
    bind(map, IntroActivity.class, a -> IntroActivityInjector.injectFactory(a, f));
    bind(map, HomeActivity.class, a -> HomeActivityInjector.injectFactory(a, f));
    bind(map, LiveActivity.class, a -> LiveActivityInjector.injectFactory(a, f));
    bind(map, MoviesActivity.class, a -> MoviesActivityInjector.injectViewModelFactory(a, f));
    bind(map, MovieInfoActivity.class, a -> MovieInfoActivityInjector.injectViewModelFactory(a, f));
    bind(map, SeriesActivity.class, a -> SeriesActivityInjector.injectViewModelFactory(a, f));
    bind(map, SeriesInfoActivity.class, a -> SeriesInfoActivityInjector.injectViewModelFactory(a, f));
    bind(map, TrendsActivity.class, a -> TrendsActivityInjector.injectViewModelFactory(a, f));
    bind(map, VodActivity.class, a -> VodActivityInjector.injectViewModelFactory(a, f));
    bind(map, VodVlcActivity.class, a -> VodVlcActivityInjector.injectViewModelFactory(a, f));
    bind(map, YouTubePlayerActivity.class, a -> YouTubePlayerActivityInjector.injectViewModelFactory(a, f));
    // The fragment injector is built inside the lambda, so each SettingsActivity injection gets a
    // new dispatcher, though all of them use the same factory.
    bind(map, SettingsActivity.class, a -> {
      SettingsActivityInjector.injectViewModelFactory(a, f);
      SettingsActivityInjector.injectFragmentInjector(a, fragmentInjector(f));
    });
    // The second map holds string-keyed bindings, and there are none.
    return DispatchingAndroidInjector_Factory.newInstance(map, Collections.emptyMap());
  }

  private static <T> DispatchingAndroidInjector<T> fragmentInjector(ViewModelFactory f) {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
    bind(map, UserInfoFragment.class, x -> UserInfoFragmentInjector.injectViewModelFactory(x, f));
    bind(map, PlayerSettingsFragment.class, x -> PlayerSettingsFragmentInjector.injectViewModelFactory(x, f));
    bind(map, UserSettingsFragment.class, x -> UserSettingsFragmentInjector.injectViewModelFactory(x, f));
    return DispatchingAndroidInjector_Factory.newInstance(map, Collections.emptyMap());
  }

  /**
   * Each map value is a provider whose factory ignores the instance passed to create and returns
   * the given injector. Injecting an activity or fragment therefore just runs the lambda on it.
   */
  private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map, Class<T> type,
      AndroidInjector<T> injector) {
    map.put(type, () -> (AndroidInjector.Factory<T>) instance -> injector);
  }

  public static final class Builder {
    private Application application;

    public Builder application(Application application) {
      this.application = application;
      return this;
    }

    /**
     * Each build makes a new AppModule and a new graph, so two components built this way share no
     * cached objects.
     */
    public AppComponentFactory build() {
      return new AppComponentFactory(new AppModule(), application);
    }
  }
}
