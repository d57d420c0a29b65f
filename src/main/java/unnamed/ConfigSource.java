package unnamed;

/** Ads internals type used by MeasurementFlag, ServicePair, ValidationFlagProvider. */
public class ConfigSource {
}
