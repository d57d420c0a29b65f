/*
 * Reports a reconnect attempt through ChatManager.onReconnecting, the same call the reconnecting
 * event makes, posted to the owner's main handler; the arguments are ignored.
 */
package unnamed;

/** The chat socket's "reconnect_attempt" event. */
public class OnReconnectAttemptListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnReconnectAttemptListener(ChatManager owner) {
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
