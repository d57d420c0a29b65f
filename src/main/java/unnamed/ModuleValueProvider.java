package unnamed;

/**
 * A {@link Provider2} that returns the value held by a module instance.
 */
public final class ModuleValueProvider implements Provider2 {
  public final ProviderModule module;

  public ModuleValueProvider(ProviderModule module) {
    
    this.module = module;
  }

  @Override
  public final Object get() {
    // Throws instead of returning null, so callers never receive a null config from this provider.
    AdRequestConfig result = module.config;
    Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
