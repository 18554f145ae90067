package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DatabaseNameProvider implements Factory<String> {
  private final AppModule module;

  public DatabaseNameProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static DatabaseNameProvider create(AppModule module) {
    return new DatabaseNameProvider(module);
  }

  public static String provideInstance(AppModule module) {
    return proxyProvideDatabaseName(module);
  }

  public static String proxyProvideDatabaseName(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
