package unnamed;

/**
 * A feature switch as read.
 */
public interface FlagSnapshot {
    /**
     * Whether the switch is on; FlagSource2 always answers false.
     */
    boolean isEnabled();
}
