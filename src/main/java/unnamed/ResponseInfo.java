package unnamed;

/** Ads internals type used by AdEventListener. */
public class ResponseInfo {
}
