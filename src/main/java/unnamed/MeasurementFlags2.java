package unnamed;

public final class MeasurementFlags2 implements EngagementFlags {

    public static final ConfigFlag<Boolean> EFFICIENT_ENGAGEMENT_REPORTING;

    public static final ConfigFlag<Boolean> REDUNDANT_ENGAGEMENT_REMOVAL;

    static {
        // All flags are read from the measurement package configuration with the defaults given
        // here when no override exists.
        ConfigFlagFactory factory = new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement"));
        EFFICIENT_ENGAGEMENT_REPORTING = ConfigFlag.createBoolean(factory, "measurement.collection.efficient_engagement_reporting_enabled_2", true);
        REDUNDANT_ENGAGEMENT_REMOVAL = ConfigFlag.createBoolean(factory, "measurement.collection.redundant_engagement_removal_enabled", false);
        // This long flag is created for its side effect only; its value is never read.
        ConfigFlag.createLong(factory, "measurement.id.collection.redundant_engagement_removal_enabled", 0L);
    }

    @Override
    public final boolean efficientEngagementReporting() {
        return EFFICIENT_ENGAGEMENT_REPORTING.get().booleanValue();
    }

    @Override
    public final boolean redundantEngagementRemoval() {
        return REDUNDANT_ENGAGEMENT_REMOVAL.get().booleanValue();
    }
}
