/*
 * Reads two measurement flags from the config of the com.google.android.gms.measurement package.
 * Efficient engagement reporting defaults to true and redundant engagement removal defaults to
 * false. The static block builds every flag once, when the class is loaded, and the getters read
 * the current values through get.
 */
package unnamed;

public final class MeasurementFlags2 implements EngagementFlags {

    public static final FlagValue<Boolean> EFFICIENT_ENGAGEMENT_REPORTING;

    public static final FlagValue<Boolean> REDUNDANT_ENGAGEMENT_REMOVAL;

    static {
        FlagFactory factory = new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement"));
        EFFICIENT_ENGAGEMENT_REPORTING = FlagValue.create(factory, "measurement.collection.efficient_engagement_reporting_enabled_2", true);
        REDUNDANT_ENGAGEMENT_REMOVAL = FlagValue.create(factory, "measurement.collection.redundant_engagement_removal_enabled", false);
        FlagValue.create(factory, "measurement.id.collection.redundant_engagement_removal_enabled", 0L);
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
