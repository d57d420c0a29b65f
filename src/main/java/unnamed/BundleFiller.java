package unnamed;

/** Writes its values into the request bundle it is given. */
public interface BundleFiller {
    /**
     * Changes the given bundle in place and returns nothing.
     */
    void fill(Object bundle);
}
