package unnamed;

/** Ads internals type used by MapBuilder. */
public class ProviderMapAccess {
}
