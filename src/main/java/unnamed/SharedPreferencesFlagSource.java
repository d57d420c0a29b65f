package unnamed;

/** The flag source backed by the flag store's shared preferences. */
public final class SharedPreferencesFlagSource {
    /**
     * The store whose shared preferences back this source; set once.
     */
    public final FlagStore store;

    public SharedPreferencesFlagSource(FlagStore store) {
        this.store = store;
    }
}
