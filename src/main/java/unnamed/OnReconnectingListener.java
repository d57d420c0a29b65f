/*
 * Reports reconnecting through ChatManager.onReconnecting, the same call the reconnect-attempt
 * event makes, posted to the owner's main handler; the arguments are ignored.
 */
package unnamed;

/** The chat socket's "reconnecting" event. */
public class OnReconnectingListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnReconnectingListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.onReconnecting(owner);
            }
        });
    }
}
