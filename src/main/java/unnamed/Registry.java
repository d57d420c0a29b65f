package unnamed;

/**
 * A registry of results; empty() gives a new one with nothing in it.
 */
public class Registry {
    public static Registry empty() {
        // Each call returns a new instance, never a shared one.
        return new Registry();
    }
}
