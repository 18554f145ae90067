/*
 * Dagger factory for AppApiHelper. Both get and createApiHelper build a new helper on every call
 * with no caching, while getInstance always returns the one shared provider.
 */
package api;

import dagger.internal.Factory;

import com.britetro.macgoplus.remote.AppApiHelper;

public final class AppApiHelperProvider implements Factory<AppApiHelper> {
  @Override
  public AppApiHelper get() {
    return createApiHelper();
  }

  private static final AppApiHelperProvider INSTANCE = new AppApiHelperProvider();

  public static AppApiHelperProvider getInstance() {
    return INSTANCE;
  }

  public static AppApiHelper createApiHelper() {
    return new AppApiHelper();
  }
}
