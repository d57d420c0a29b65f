package unnamed;

/** Ads internals type used by ServiceFactory2. */
public class SignalLoader {
}
