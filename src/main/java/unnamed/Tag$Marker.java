package unnamed;

/**
 * Marker type of Tag's constructor; it carries no data and the argument may be null.
 */
public final class Tag$Marker {

    /**
     * Private, so no instances exist elsewhere; callers of Tag's constructor pass null.
     */
    private Tag$Marker() {
    }
}
