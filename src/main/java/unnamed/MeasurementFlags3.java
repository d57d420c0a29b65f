/*
 * Exposes the boolean flag measurement.client.string_reader, built from the measurement package's
 * config. Its value is fetched through get on each isStringReaderEnabled call, while isCompiled
 * always returns true.
 */
package unnamed;

public final class MeasurementFlags3 implements StringReaderFlags {
    public static final FlagValue<Boolean> stringReaderFlag = FlagValue.create(
            new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
            "measurement.client.string_reader", true);

    public final boolean isCompiled() {
        return true;
    }

    public final boolean isStringReaderEnabled() {
        return stringReaderFlag.get().booleanValue();
    }
}
