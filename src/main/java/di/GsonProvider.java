package di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class GsonProvider implements Factory<Gson> {
  private final AppModule module;

  public GsonProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static GsonProvider create(AppModule module) {
    return new GsonProvider(module);
  }

  public static Gson provideInstance(AppModule module) {
    return proxyProvideHttpClient(module);
  }

  public static Gson proxyProvideHttpClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
