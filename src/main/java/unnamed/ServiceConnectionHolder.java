package unnamed;

/**
 * A service connection and the client it reports to.
 */
public class ServiceConnectionHolder {
    /**
     * Not final and never assigned here, so it is null until set.
     */
    public ServiceClient client;
}
