/*
 * Reports a failed reconnection through ChatManager.onConnectError, posted to the owner's main
 * handler; the event's arguments are ignored.
 */
package unnamed;

/** The chat socket's "reconnect_failed" event. */
public class OnReconnectFailedListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnReconnectFailedListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.onConnectError(owner);
            }
        });
    }
}
