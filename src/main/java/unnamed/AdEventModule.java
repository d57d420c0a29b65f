package unnamed;

/** Ads internals type used by NonNullProvider. */
public class AdEventModule {
}
