package unnamed;

/**
 * The engagement fix switch and whether it is compiled in.
 */
public interface EngagementFixFlags {
    /**
     * Whether the fix is in this build at all; isEnabled is its switch.
     */
    boolean isCompiled();
    boolean isEnabled();
}
