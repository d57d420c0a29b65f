package unnamed;

/** Ads internals type used by ConfigEventListener. */
public class ReloadTask {
    public final ConfigEventListener configEventListener;

    public ReloadTask(ConfigEventListener configEventListener) {
        this.configEventListener = configEventListener;
    }
}
