package unnamed;

/** Ads internals type used by ConfigHolder2. */
public class InitConfig {
}
