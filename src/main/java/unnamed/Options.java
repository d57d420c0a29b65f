package unnamed;

/**
 * Options handed to a BaseTweetsFragment.
 */
public interface Options {
}
