package unnamed;

/**
 * Profile holder handed to a BaseTweetsFragment.
 */
public interface Holder2 {
}
