package prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsHelperImplFactory implements Factory<PrefsHelperImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefFileNameProvider;

  public PrefsHelperImplFactory(Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    this.contextProvider = contextProvider;
    this.prefFileNameProvider = prefFileNameProvider;
  }

  @Override
  public PrefsHelperImpl get() {
    return new PrefsHelperImpl(contextProvider.get(), prefFileNameProvider.get());
  }

  public static PrefsHelperImplFactory create(Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    return new PrefsHelperImplFactory(contextProvider, prefFileNameProvider);
  }
}
