package unnamed;

/** Receives app events sent by an ad. */
public interface AppEventCallback {
    /**
     * Called with the event's name and its accompanying info text.
     */
    void onAppEvent(String name, String info);
}
