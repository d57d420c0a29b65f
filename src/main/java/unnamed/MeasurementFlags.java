package unnamed;

/** Reads the freeride engagement fix flag. */
public final class MeasurementFlags implements EngagementFixFlags {

    public static final ConfigFlag<Boolean> ENGAGEMENT_FIX = ConfigFlag.of(
        new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")),
      "measurement.client.freeride_engagement_fix",
      true
    );

    @Override
    public final boolean isCompiled() {
        return true;
      }

    @Override
    public final boolean isEnabled() {
        return ENGAGEMENT_FIX.get().booleanValue();
    }

}
