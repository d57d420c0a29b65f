package unnamed;

/**
 * Cached in-app message campaigns. Only the type is used.
 */
public class CampaignCache {
}
