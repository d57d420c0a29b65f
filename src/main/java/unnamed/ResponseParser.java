package unnamed;

/** Ads internals type used by JsonArrayMapper. */
public class ResponseParser {
}
