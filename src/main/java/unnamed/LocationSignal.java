package unnamed;

/** Ads internals type used by LocationSignalProvider. */
public interface LocationSignal {
}
