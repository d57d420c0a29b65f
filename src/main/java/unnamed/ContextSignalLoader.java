package unnamed;

/** Ads internals type used by ContextBoundFactory. */
public class ContextSignalLoader {
}
