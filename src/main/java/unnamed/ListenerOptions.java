package unnamed;

/** Ads internals type used by ListenerBase. */
public class ListenerOptions {
}
