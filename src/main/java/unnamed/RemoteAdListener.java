package unnamed;

/** Ads internals type used by ForwardingAdListener. */
public class RemoteAdListener {
}
