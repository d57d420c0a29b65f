package unnamed;

/**
 * The feature switch; its flag is not defined here, so it is off.
 */
public final class FlagSource2 implements FlagSnapshot {
    @Override
    public final boolean isEnabled() {
        // Always off; nothing in this class can turn it on.
        return false;
    }

}
