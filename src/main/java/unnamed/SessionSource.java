package unnamed;

/** Whether the ad session is active; set from the outcome of the last load. */
public final class SessionSource {
    /**
     * Volatile so a value set on the loading thread is seen by other readers.
     */
    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
