package unnamed;

/**
 * Configuration returned by SignalsHolder.getConfig.
 */
public interface SignalConfig {
}
