package unnamed;

/** Set while a section is waiting for its loader to register (RADYOMain.refreshAllSections). */
public final class Loaders {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean loading = false;

    private Loaders() {
    }

    public static void setLoading(boolean value) {
        loading = value;
    }
}
