package unnamed;

/**
 * The stream of analytics events in-app messages react to. Only the type is used.
 */
public class AnalyticsEventsSource {
}
