package unnamed;

/**
 * Wraps the value supplied by the delegate in a new {@link ProvidedValue}.
 */
public final class SharedProvider implements Provider2 {

    public final InstanceProvider<ValueSource> delegate;

    public SharedProvider(InstanceProvider<ValueSource> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        ValueSource src = delegate.get();
        ProvidedValue value = new ProvidedValue(src);
        Checks.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
