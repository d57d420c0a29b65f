package unnamed;

/** Ads internals type used by ControllerFactory. */
public class TokenProvider {
}
