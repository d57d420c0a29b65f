package unnamed;

/**
 * Context handed to a BaseTweetsFragment.
 */
public interface Context2 {
}
