package unnamed;

/**
 * A boolean flag.
 */
public interface FlagSupplier {
    /**
     * The flag's value; each implementation decides where it comes from.
     */
    boolean get();
}
