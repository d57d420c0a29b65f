package unnamed;

/** The data of an impression event sent to the ad; it carries no values. */
public final class ImpressionEvent<T> {
}
