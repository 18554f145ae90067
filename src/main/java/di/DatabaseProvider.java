package di;

import android.content.Context;

import com.britetro.macgoplus.data.local.db.AppDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DatabaseProvider implements p8.c_2<AppDatabase> {
  private final AppModule module;

  private final i9.a_2<String> dbNameProvider;

  private final i9.a_2<Context> contextProvider;

  public DatabaseProvider(AppModule module, i9.a_2<String> dbNameProvider, i9.a_2<Context> contextProvider) {
    this.module = module;
    this.dbNameProvider = dbNameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, dbNameProvider, contextProvider);
  }

  public static DatabaseProvider create(AppModule module, i9.a_2<String> dbNameProvider, i9.a_2<Context> contextProvider) {
    return new DatabaseProvider(module, dbNameProvider, contextProvider);
  }

  // Resolves the dependencies from their providers before building the database
  public static AppDatabase provideInstance(AppModule module, i9.a_2<String> dbNameProvider,
      i9.a_2<Context> contextProvider) {
    return proxyProvideAppDatabase(module, dbNameProvider.get(), contextProvider.get());
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, String dbName,
      Context context) {
    return p8.f_2.b(instance.provideAppDatabase(dbName, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
