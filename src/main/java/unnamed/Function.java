package unnamed;

/** Ads internals type used by AdRequestInfoBuilder, FailureHandler, StartupStep. */
public interface Function {
}
