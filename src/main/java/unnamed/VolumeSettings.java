package unnamed;

/** The app's own volume for ads, set by the publisher; full volume and unmuted until set. */
public final class VolumeSettings {
    /**
     * setAppVolume stores any float; nothing limits it to the 0 to 1 range that this default
     * implies.
     */
    private float appVolume = 1.0f;
    private boolean appMuted = false;

    /**
     * Every accessor locks this object, so a value set on one thread is seen on others.
     */
    public synchronized float getAppVolume() {
        return appVolume;
    }

    public synchronized boolean isAppMuted() {
        return appMuted;
    }

    public synchronized void setAppVolume(float volume) {
        this.appVolume = volume;
    }

    public synchronized void setAppMuted(boolean muted) {
        this.appMuted = muted;
    }
}
