/*
 * Holds a ConfigSource and an AdRequest, fixed once at construction.
 */
package unnamed;

public final class ServicePair {
    public final ConfigSource serviceA;
    public final AdRequest serviceB;

    public ServicePair(ConfigSource a, AdRequest b) {
        this.serviceA = a;
        this.serviceB = b;
    }
}
