package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class PrefsNameProvider implements Factory<String> {
  private final AppModule module;

  public PrefsNameProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static PrefsNameProvider create(AppModule module) {
    return new PrefsNameProvider(module);
  }

  public static String provideInstance(AppModule module) {
    return proxyProvideSharedPrefsName(module);
  }

  public static String proxyProvideSharedPrefsName(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPrefsName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
