/*
 * Dagger factory for the ApiHelper binding. get asks the AppApiHelper provider for a helper,
 * passes it to AppModule.provideApiHelper and rejects a null result. The static methods expose
 * each step of that chain separately.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import api.ApiHelper;

import com.britetro.macgoplus.remote.AppApiHelper;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ApiHelperProvider implements Factory<ApiHelper> {
  private final AppModule module;

  private final Provider<AppApiHelper> appApiHelperProvider;

  public ApiHelperProvider(AppModule module, Provider<AppApiHelper> appApiHelperProvider) {
    this.module = module;
    this.appApiHelperProvider = appApiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideInstance(module, appApiHelperProvider);
  }

  public static ApiHelperProvider create(AppModule module, Provider<AppApiHelper> appApiHelperProvider) {
    return new ApiHelperProvider(module, appApiHelperProvider);
  }

  // Resolves the dependency from its provider before building the helper
  public static ApiHelper provideInstance(AppModule module, Provider<AppApiHelper> appApiHelperProvider) {
    return proxyProvideApiHelper(module, appApiHelperProvider.get());
  }

  // Throws NullPointerException with this message if the module returns null. AppModule returns
  // its argument as is, so a null can only come from the AppApiHelper provider.
  public static ApiHelper proxyProvideApiHelper(AppModule instance, AppApiHelper appApiHelper) {
    return Preconditions.checkNotNull(instance.provideApiHelper(appApiHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
