/*
 * Dagger factory for the Room AppDatabase. get pulls the database name and Context from their
 * providers and hands both to AppModule.provideAppDatabase, which builds a new database instance
 * each time. create wraps the three inputs, and proxyProvideAppDatabase rejects a null result.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.britetro.macgoplus.data.local.db.AppDatabase;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DatabaseProvider implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<String> dbNameProvider;

  private final Provider<Context> contextProvider;

  public DatabaseProvider(AppModule module, Provider<String> dbNameProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dbNameProvider = dbNameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, dbNameProvider, contextProvider);
  }

  public static DatabaseProvider create(AppModule module, Provider<String> dbNameProvider, Provider<Context> contextProvider) {
    return new DatabaseProvider(module, dbNameProvider, contextProvider);
  }

  // Resolves the dependencies from their providers before building the database
  public static AppDatabase provideInstance(AppModule module, Provider<String> dbNameProvider,
      Provider<Context> contextProvider) {
    return proxyProvideAppDatabase(module, dbNameProvider.get(), contextProvider.get());
  }

  // Throws NullPointerException with this message if the module returns null; the name and context
  // are passed in the order provideAppDatabase declares them.
  public static AppDatabase proxyProvideAppDatabase(AppModule instance, String dbName,
      Context context) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(dbName, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
