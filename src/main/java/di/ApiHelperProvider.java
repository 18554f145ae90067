package di;

import api.ApiHelper;

import com.britetro.macgoplus.remote.AppApiHelper;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ApiHelperProvider implements p8.c_2<ApiHelper> {
  private final AppModule module;

  private final i9.a_2<AppApiHelper> appApiHelperProvider;

  public ApiHelperProvider(AppModule module, i9.a_2<AppApiHelper> appApiHelperProvider) {
    this.module = module;
    this.appApiHelperProvider = appApiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideInstance(module, appApiHelperProvider);
  }

  public static ApiHelperProvider create(AppModule module, i9.a_2<AppApiHelper> appApiHelperProvider) {
    return new ApiHelperProvider(module, appApiHelperProvider);
  }

  // Resolves the dependency from its provider before building the helper
  public static ApiHelper provideInstance(AppModule module, i9.a_2<AppApiHelper> appApiHelperProvider) {
    return proxyProvideApiHelper(module, appApiHelperProvider.get());
  }

  public static ApiHelper proxyProvideApiHelper(AppModule instance, AppApiHelper appApiHelper) {
    return p8.f_2.b(instance.provideApiHelper(appApiHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
