/*
 * Forwards the socket's disconnect event to ChatManager.onDisconnected, posted to the owner's main
 * handler rather than run on the calling thread.
 */
package unnamed;

/** The chat socket's "disconnect" event. */
public class OnDisconnectListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnDisconnectListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.onDisconnected(owner);
            }
        });
    }
}
