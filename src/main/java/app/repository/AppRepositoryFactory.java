/*
 * Dagger-style Factory that builds an AppDataSource from an AppDatabase Provider. get() and the
 * static provideRepository both call the provider once per call, so each call makes a new
 * AppDataSource.
 */
package app.repository;

import com.britetro.macgoplus.data.local.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepositoryFactory implements Factory<AppDataSource> {
    private final Provider<AppDatabase> databaseProvider;

    public AppRepositoryFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static  AppRepositoryFactory newInstance(Provider<AppDatabase> databaseProvider) {
        return new AppRepositoryFactory(databaseProvider);
    }

    /**
     * Calls databaseProvider.get() on every call; whether that gives the same AppDatabase each
     * time depends on the provider.
     */
    public static AppDataSource provideRepository(Provider<AppDatabase> databaseProvider) {
        return new AppDataSource(databaseProvider.get());
    }

    @Override
    public AppDataSource get() {
        return provideRepository(databaseProvider);
    }
}
