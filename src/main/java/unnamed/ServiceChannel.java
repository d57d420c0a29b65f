package unnamed;

/**
 * The channel to the in-app messaging server. Only the type is used.
 */
public class ServiceChannel {
}
