package unnamed;

/** Ads internals type used by ModuleProvider. */
public class ModuleWrapper {
}
