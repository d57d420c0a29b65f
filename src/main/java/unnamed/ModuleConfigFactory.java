package unnamed;

/**
 * Flag group with its defaults.
 */
public final class ModuleConfigFactory implements ModuleConfig {
}
