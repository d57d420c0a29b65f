package unnamed;

/**
 * Makes the in-app messaging server client. Only the type is used.
 */
public class ApiClientFactory {
}
