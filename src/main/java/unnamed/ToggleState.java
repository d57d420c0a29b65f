/*
 * Reports two separate boolean states: whether it is enabled and whether it is ready.
 */
package unnamed;

public interface ToggleState
{
    public boolean isEnabled();
    public boolean isReady();
}
