package unnamed;

/**
 * Access to a response, passed along with its data to ResponseHolder.
 */
public interface ResponseAccess {
}
