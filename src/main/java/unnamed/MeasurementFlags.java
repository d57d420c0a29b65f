/*
 * Wraps one boolean flag read through a FlagFactory for a fixed package; isCompiled always reports
 * true, and isEnabled unboxes the flag's current value on each call.
 */
package unnamed;

/** Reads the freeride engagement fix flag. */
public final class MeasurementFlags implements EngagementFixFlags {

    public static final FlagValue<Boolean> ENGAGEMENT_FIX = FlagValue.create(
        new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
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
