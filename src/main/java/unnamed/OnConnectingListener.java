/*
 * Forwards the socket's connecting event to ChatManager.onConnecting, posted to the owner's main
 * handler rather than run on the calling thread.
 */
package unnamed;

/** The chat socket's "connecting" event. */
public class OnConnectingListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnConnectingListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.onConnecting(owner);
            }
        });
    }
}
