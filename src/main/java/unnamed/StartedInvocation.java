package unnamed;

/** Ads internals type used by ActivityCallbackForwarder. */
public class StartedInvocation {
}
