package unnamed;

/**
 * A data-handling switch.
 */
public interface DataFlag {
    /**
     * Whether this switch is on.
     */
    boolean isEnabled();
}
