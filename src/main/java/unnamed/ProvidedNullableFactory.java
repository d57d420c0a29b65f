/*
 * Supplies the binder's value when the Boolean provider gives true, and otherwise the component
 * factory's value. All three providers are called on every get, whichever value is returned.
 */
package unnamed;

import javax.inject.Provider;
public final class ProvidedNullableFactory implements Provider2 {
  public final Provider<Boolean> nullable;
  public final Provider<PresenterBinder> binder;
  public final Provider<GenericComponentFactory<BaseAdView, Request, Params>> factory;

  public ProvidedNullableFactory(
      Provider<Boolean> nullable,
      Provider<PresenterBinder> binder,
      Provider<GenericComponentFactory<BaseAdView, Request, Params>> factory) {
    this.nullable = nullable;
    this.binder = binder;
    this.factory = factory;
  }

  @Override
  public final Object get() {
    boolean flag = nullable.get();
    Object result = binder.get();
    GenericComponentFactory<BaseAdView, Request, Params> created = factory.get();
    // For example, a false flag discards the binder's object and returns the factory.
    if (!flag) {
      result = created;
    }
    Preconditions2
        .checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
