package unnamed;

/**
 * Whether experiment reporting is on.
 */
public interface ExperimentReportingFlags {
    /**
     * Whether experiment results are reported.
     */
    boolean isExperimentReportingEnabled();
}
