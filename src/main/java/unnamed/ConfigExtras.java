package unnamed;

/** Ads internals type used by ConfigHolder3. */
public class ConfigExtras {
}
