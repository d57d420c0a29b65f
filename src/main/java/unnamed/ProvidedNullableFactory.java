package unnamed;

public final class ProvidedNullableFactory implements Provider2 {
  public final InstanceSource<Boolean> nullable;
  public final InstanceSource<PresenterBinder> binder;
  public final InstanceSource<ComponentFactory<BaseAdView, Request, Params>> factory;

  public ProvidedNullableFactory(
      InstanceSource<Boolean> nullable,
      InstanceSource<PresenterBinder> binder,
      InstanceSource<ComponentFactory<BaseAdView, Request, Params>> factory) {
    this.nullable = nullable;
    this.binder = binder;
    this.factory = factory;
  }

  @Override
  public final Object get() {
    // All three sources are read on every call, but only one result is kept: binder when the flag
    // is true, factory otherwise.
    boolean flag = nullable.get();
    Object result = binder.get();
    ComponentFactory<BaseAdView, Request, Params> created = factory.get();
    if (!flag) {
      result = created;
    }
    // Whichever was chosen, null is rejected.
    Preconditions2
        .checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
