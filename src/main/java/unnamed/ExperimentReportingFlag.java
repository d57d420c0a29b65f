/*
 * Reports whether experiment reporting is enabled by reading a static boolean FlagValue that is
 * declared with the default true.
 */
package unnamed;

public final class ExperimentReportingFlag implements ExperimentReportingFlags {
    public static final FlagValue<Boolean> experimentReportingFlag = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.experiment.enable_experiment_reporting", true);

    @Override
    public final boolean isExperimentReportingEnabled() {
        return experimentReportingFlag.get().booleanValue();
    }


}
