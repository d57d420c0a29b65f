package unnamed;

/**
 * A named flag with its default value. Flags are overridden through the Play services flag store;
 * that store is not present here, so get() gives the default.
 */
public final class FlagValue<T> {
    public final FlagFactory factory;
    public final String name;
    public final T defaultValue;

    private FlagValue(FlagFactory factory, String name, T defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Only boolean and long flags can be made, since the constructor is private.
     */
    public static FlagValue<Boolean> create(FlagFactory factory, String name, boolean defaultValue) {
        return new FlagValue<>(factory, name, defaultValue);
    }

    public static FlagValue<Long> create(FlagFactory factory, String name, long defaultValue) {
        return new FlagValue<>(factory, name, defaultValue);
    }

    public final T get() {
        // Always the default; factory and name are kept but never read here.
        return this.defaultValue;
    }
}
