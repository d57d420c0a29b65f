package unnamed;

/** Ads internals type used by AdRequestInfoBuilder, ControllerFactory. */
public class AdSettings {
}
