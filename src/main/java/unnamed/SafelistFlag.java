/*
 * Reports whether the event safelist flag is on, reading a flag value built for a config URI, with
 * a default of true.
 */
package unnamed;

public final class SafelistFlag implements SafelistFlagSource {
    public static final FlagValue<Boolean> MEASUREMENT_SAFELIST = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.collection.event_safelist", true);

    @Override
    public final boolean isEventSafelistEnabled() {
        return MEASUREMENT_SAFELIST.get().booleanValue();
    }
}
