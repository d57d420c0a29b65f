package unnamed;

/** Ads internals type used by StringProvider. */
public class StringSource {
}
