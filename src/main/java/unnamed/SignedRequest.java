package unnamed;

/** Ads internals type used by ResponseWriteTask. */
public class SignedRequest {
}
