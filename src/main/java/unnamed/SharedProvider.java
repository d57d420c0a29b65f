package unnamed;

import javax.inject.Provider;
/**
 * Wraps the value supplied by the delegate in a new {@link ProvidedValue}.
 */
public final class SharedProvider implements Provider2 {

    public final Provider<Provider> delegate;

    public SharedProvider(Provider<Provider> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Provider src = delegate.get();
        // Each call wraps the delegate's result in a new ProvidedValue, so callers never share one
        // wrapper.
        ProvidedValue value = new ProvidedValue(src);
        Preconditions2.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
