/*
 * Binding methods that map app interfaces to their implementations and build shared objects:
 * context, data manager, API, prefs and DB helpers, Room database, Gson and schedulers. Five of
 * them just return their argument, so the concrete class passed in decides behaviour.
 */
package di;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import api.ApiHelper;

import com.britetro.macgoplus.data.local.db.AppDatabase;
import com.britetro.macgoplus.remote.AppApiHelper;

import prefs.PrefsHelper;
import prefs.PrefsHelperImpl;

import app.repository.AppDataSource;
import app.repository.DbHelper;

import app.util.AppSchedulerProvider;
import app.util.SchedulerProvider;

import datamanager.AppDataManager;
import datamanager.DataManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppModule {
    public Context provideContext(Application application) {
        return application;
    }
    public DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }
    public ApiHelper provideApiHelper(AppApiHelper appApiHelper) {
        return appApiHelper;
    }
    public PrefsHelper providePrefsHelper(PrefsHelperImpl prefsHelperImpl) {
        return prefsHelperImpl;
    }
    public String provideDatabaseName() {
        return "macgoplus.db";
    }

    public String provideSharedPrefsName() {
        return "snap_pref";
    }

    /**
     * The file name comes from the dbName argument, such as the one from provideDatabaseName.
     * allowMainThreadQueries lets Room run queries on the UI thread instead of throwing.
     */
    public AppDatabase provideAppDatabase(String dbName, Context context) {
        return Room.databaseBuilder(context,
                AppDatabase.class, dbName)
                .allowMainThreadQueries()
                .build();
    }

    public DbHelper provideDbHelper(AppDataSource appDataSource) {
        return appDataSource;
    }
    /**
     * serializeNulls keeps null fields as JSON nulls instead of dropping them, and setLenient lets
     * parsing accept malformed JSON that strict mode would reject.
     */
    public Gson provideGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setLenient()
                .create();
    }
    public SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }
}
