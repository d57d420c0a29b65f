package unnamed;

/**
 * Whether the event safelist is on.
 */
public interface SafelistFlagSource {
    boolean isEventSafelistEnabled();
}
