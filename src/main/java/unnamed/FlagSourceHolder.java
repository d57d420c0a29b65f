package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** The flag source in use once the flags are loaded. */
public final class FlagSourceHolder {
    /**
     * Null until set; the AtomicReference makes a set value visible to other threads.
     */
    public static final AtomicReference<SharedPreferencesFlagSource> source = new AtomicReference<>();

    private FlagSourceHolder() {}
}
