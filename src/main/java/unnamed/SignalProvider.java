package unnamed;

/** Ads internals type used by ImpressionUrlCallable. */
public class SignalProvider {
}
