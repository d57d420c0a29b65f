/*
 * Exposes one boolean flag read from a config source scoped to a measurement package, with a
 * default of false. isEnabledByDefault returns true no matter what that flag holds.
 */
package unnamed;

public final class MeasurementFlag implements MeasurementSwitch {
  public static final FlagValue<Boolean> GA_APP_ID =
          FlagValue.create(
                  new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
                  "measurement.ga.ga_app_id", false);

  @Override
  public final boolean isGaAppIdEnabled() {
    return GA_APP_ID.get().booleanValue();
  }

  @Override
  public final boolean isEnabledByDefault() {
    return true;
  }
}
