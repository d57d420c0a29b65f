package unnamed;

/**
 * Supplier helpers.
 */
public final class Preconditions2 {
    private Preconditions2() {}

    /**
     * A supplier that asks the delegate once, on the first get, and gives that value afterwards.
     */
    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        if (delegate instanceof MemoizingSupplier) {
            return delegate;
        }
        return new MemoizingSupplier<>(delegate);
    }

    /** Same as memoize: the delegate is asked once, under double-checked locking. */
    public static <T> Supplier<T> doubleCheck(Supplier<T> delegate) {
        return memoize(delegate);
    }

    static final class MemoizingSupplier<T> implements Supplier<T> {
        private Supplier<T> delegate;
        private volatile boolean initialized;
        private T value;

        MemoizingSupplier(Supplier<T> delegate) {
            if (delegate == null) {
                throw new NullPointerException();
            }
            this.delegate = delegate;
        }

        @Override
        public T get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        T t = delegate.get();
                        value = t;
                        initialized = true;
                        delegate = null;
                        return t;
                    }
                }
            }
            return value;
        }
    }
}
