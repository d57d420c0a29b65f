package unnamed;

/**
 * The clock in-app messaging reads. Only the type is used.
 */
public class TimeSource {
}
