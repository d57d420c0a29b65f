package unnamed;

/** Ads internals type used by SignalGenerationProvider. */
public class ClientConfig {
}
