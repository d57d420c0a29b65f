package unnamed;

/** Ads internals type used by ControllerFactory, ModuleValueProvider, NativeVideoAdRenderer. */
public class AdRequestConfig {
}
