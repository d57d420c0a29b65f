package unnamed;

/**
 * The link to the app's measurement (analytics) service. Only the type is used.
 */
public class AppMeasurementBridge {
}
