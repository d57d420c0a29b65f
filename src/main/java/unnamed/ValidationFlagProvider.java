/*
 * FlagSource whose isEnabled reads a boolean flag, defaulting to false, from configuration for the
 * measurement package; the flag object is created once, statically.
 */
package unnamed;

public final class ValidationFlagProvider implements FlagSource {
    @Override
    public final boolean isEnabled() {
        return validationFlag.get();
    }

    public static final FlagValue<Boolean> validationFlag = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.validation.internal_limits_internal_event_params", false);
}
