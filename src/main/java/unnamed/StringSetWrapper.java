package unnamed;

/** Ads internals type used by StringSetProvider. */
public class StringSetWrapper {
}
