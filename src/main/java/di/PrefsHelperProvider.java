package di;

import prefs.PrefsHelper;
import prefs.PrefsHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class PrefsHelperProvider implements Factory<PrefsHelper> {
  private final AppModule module;

  private final Provider<PrefsHelperImpl> prefsHelperImplProvider;

  public PrefsHelperProvider(AppModule module, Provider<PrefsHelperImpl> prefsHelperImplProvider) {
    this.module = module;
    this.prefsHelperImplProvider = prefsHelperImplProvider;
  }

  @Override
  public PrefsHelper get() {
    return provideInstance(module, prefsHelperImplProvider);
  }

  public static PrefsHelperProvider create(AppModule module, Provider<PrefsHelperImpl> prefsHelperImplProvider) {
    return new PrefsHelperProvider(module, prefsHelperImplProvider);
  }

  public static PrefsHelper provideInstance(AppModule module, Provider<PrefsHelperImpl> prefsHelperImplProvider) {
    return proxyProvidePrefsHelper(module, prefsHelperImplProvider.get());
  }

  public static PrefsHelper proxyProvidePrefsHelper(AppModule instance, PrefsHelperImpl prefsHelperImpl) {
    return Preconditions.checkNotNull(instance.providePrefsHelper(prefsHelperImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
