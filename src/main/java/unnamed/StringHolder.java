package unnamed;

/**
 * Mutable holder for one string value.
 */
public class StringHolder {
    /** The string value. */
    public String value;

    public StringHolder() {}
}
