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
    Context provideContext(Application application) {
        return application;
    }
    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }
    ApiHelper provideApiHelper(AppApiHelper appApiHelper) {
        return appApiHelper;
    }
    PrefsHelper providePrefsHelper(PrefsHelperImpl prefsHelperImpl) {
        return prefsHelperImpl;
    }
    String provideDatabaseName() {
        return "macgoplus.db";
    }

    String provideSharedPrefsName() {
        return "snap_pref";
    }

    AppDatabase provideAppDatabase(String dbName, Context context) {
        return Room.databaseBuilder(context,
                AppDatabase.class, dbName)
                .allowMainThreadQueries()
                .build();
    }

    DbHelper provideDbHelper(AppDataSource appDataSource) {
        return appDataSource;
    }
    Gson provideHttpClient() {
        return new GsonBuilder()
                .serializeNulls()
                .setLenient()
                .create();
    }
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }
}
