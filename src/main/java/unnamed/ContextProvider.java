/*
 * A provider whose get delegates to provideValue. provideValue throws NullPointerException when
 * the module's value is null and otherwise returns a new ProvidedComponentImpl on every call.
 */
package unnamed;

public final class ContextProvider implements Provider2 {
  public final ProviderModule module;

  public ContextProvider(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideValue(module);
  }

  public static ProvidedComponent provideValue(ProviderModule module) {
    if (module.value == null) {
      throw new NullPointerException();
    }
    ProvidedComponentImpl provided = new ProvidedComponentImpl();
    Preconditions2.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return (ProvidedComponent) provided;
  }
}
