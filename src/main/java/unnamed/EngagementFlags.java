/*
 * Two independent boolean switches; each implementation decides both values.
 */
package unnamed;

/**
 * Engagement reporting switches.
 */
public interface EngagementFlags {
    boolean efficientEngagementReporting();
    boolean redundantEngagementRemoval();
}
