package unnamed;

/**
 * Limits how often in-app messages are shown. Only the type is used.
 */
public class RateLimiter {
}
