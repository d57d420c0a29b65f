package unnamed;

/**
 * Flag group with its defaults.
 */
public final class ServiceConfigImpl implements ServiceConfig {
}
