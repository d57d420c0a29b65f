package unnamed;

/** Ads internals type used by ServiceFactory2. */
public class SignalLoader {
    /**
     * The executor handed in by the factory; fixed at construction.
     */
    public final BackgroundExecutor backgroundExecutor;

    public SignalLoader(BackgroundExecutor backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }
}
