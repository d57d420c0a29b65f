package unnamed;

/** Posted when the device's connectivity flips. */
public class NetworkStateEvent extends BaseEvent {
    /**
     * False until a poster sets it; the constructor leaves the default.
     */
    public boolean connected;

    public NetworkStateEvent() {
        super("com.flurry.android.sdk.NetworkStateEvent");
    }
}
