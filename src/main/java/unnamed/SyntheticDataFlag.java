/*
 * Exposes the measurement synthetic-data-mitigation boolean flag, false by default, read through a
 * FlagFactory for the measurement package.
 */
package unnamed;

public final class SyntheticDataFlag implements DataFlag {
    public static final FlagValue<Boolean> FLAG = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.collection.synthetic_data_mitigation", false);

    @Override
    public final boolean isEnabled() {
        return FLAG.get().booleanValue();
    }
}
