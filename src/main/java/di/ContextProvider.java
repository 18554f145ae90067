package di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ContextProvider implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static ContextProvider create(AppModule module, Provider<Application> applicationProvider) {
    return new ContextProvider(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
