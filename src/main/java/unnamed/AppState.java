package unnamed;

/** Ads internals type used by ServiceFactory. */
public class AppState {
}
