package unnamed;

/**
 * Measurement switches of the GA app id.
 */
public interface MeasurementSwitch {
    boolean isGaAppIdEnabled();
    /**
     * Asked separately from isGaAppIdEnabled.
     */
    boolean isEnabledByDefault();
}
