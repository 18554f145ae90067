package di;

import app.util.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SchedulerProviderProvider implements Factory<SchedulerProvider> {
  private final AppModule module;

  public SchedulerProviderProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideInstance(module);
  }

  public static SchedulerProviderProvider create(AppModule module) {
    return new SchedulerProviderProvider(module);
  }

  public static SchedulerProvider provideInstance(AppModule module) {
    return proxyProvideSchedulerProvider(module);
  }

  public static SchedulerProvider proxyProvideSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
