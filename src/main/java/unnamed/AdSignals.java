package unnamed;

/** The provider of view signals, once one is set. */
public final class AdSignals {
    /**
     * Volatile, so a provider set on one thread is visible to readers on others; null until set.
     */
    public volatile SignalProvider provider;
}
