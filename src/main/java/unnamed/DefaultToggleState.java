package unnamed;

/**
 * Toggle state with its defaults: off and not ready.
 */
public final class DefaultToggleState implements ToggleState {
    @Override
    public final boolean isEnabled() {
        // Always off and never ready, whatever the caller expects.
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

}
