package unnamed;

/** Ads internals type used by ServiceFactory3. */
public class ClientManager {
}
