/*
 * Wraps one boolean configuration flag as an Availability: the flag is built once for the
 * measurement package, and isEnabled unboxes whatever loggingFlag.get() returns at call time.
 */
package unnamed;

public final class LoggingFlagProvider implements Availability {
    public static final FlagValue<Boolean> loggingFlag = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.referrer.enable_logging_install_referrer_cmp_from_apk", true);

    @Override // unnamed.Availability
    public final boolean isEnabled() {
        return loggingFlag.get().booleanValue();
    }
}
