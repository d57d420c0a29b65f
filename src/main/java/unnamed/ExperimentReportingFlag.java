package unnamed;

public final class ExperimentReportingFlag implements FlagSource {
    /**
     * The flag is read on every call; nothing is cached in this class.
     */
    public static final Flag<Boolean> experimentReportingFlag = Flag.create(new ProviderWrapper(UriSource.create("com.google.android.gms.measurement")), "measurement.experiment.enable_experiment_reporting", true);

    @Override
    public final boolean isExperimentReportingEnabled() {
        return experimentReportingFlag.get().booleanValue();
    }


}
