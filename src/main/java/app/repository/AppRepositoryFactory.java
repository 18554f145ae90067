package app.repository;

import com.britetro.macgoplus.data.local.db.AppDatabase;

import i9.a_2;

import p8.c_2;

public final class AppRepositoryFactory implements c_2<AppDataSource> {
    private final a_2<AppDatabase> databaseProvider;

    public AppRepositoryFactory(a_2<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static  AppRepositoryFactory newInstance(a_2<AppDatabase> databaseProvider) {
        return new AppRepositoryFactory(databaseProvider);
    }

    public static AppDataSource provideRepository(a_2<AppDatabase> databaseProvider) {
        return new AppDataSource(databaseProvider.get());
    }

    @Override
    public AppDataSource get() {
        return provideRepository(databaseProvider);
    }
}
