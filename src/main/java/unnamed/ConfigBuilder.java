package unnamed;

/** Ads internals type used by ConfigHolder. */
public class ConfigBuilder {
}
