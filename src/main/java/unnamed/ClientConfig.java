package unnamed;

/** Ads internals type used by AdRenderLoader, SignalGenerationProvider. */
public class ClientConfig {
}
