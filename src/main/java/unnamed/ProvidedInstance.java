package unnamed;

/** Ads internals type used by NonNullProvider2. */
public class ProvidedInstance {
}
