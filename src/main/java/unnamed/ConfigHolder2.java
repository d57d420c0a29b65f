/*
 * Exposes an init config together with a flag saying whether initialization has happened.
 */
package unnamed;

public interface ConfigHolder2 {
    InitConfig getConfig();
    boolean isInitialized();
}
