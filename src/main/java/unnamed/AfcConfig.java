package unnamed;

/** Ads internals type used by SignalsFactory. */
public class AfcConfig {
}
