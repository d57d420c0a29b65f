package unnamed;

/** Ads internals type used by AdResponseParser. */
public class ParseContext {
}
