package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, AdRequestPipeline, ChainedCallback. */
public interface Executor {
}
