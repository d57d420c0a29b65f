package unnamed;

/** Posts {@link ChatManager#authenticate} to the owner's main handler whenever the event fires. */
public class HandlerPoster implements EventBus.Listener {

    public final ChatManager owner;

    public HandlerPoster(ChatManager chatManager) {

        this.owner = chatManager;
    }

    @Override
    public void onEvent(Object... params) {
        // authenticate runs on the main handler's thread, not the event's thread. The event params
        // are ignored.
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.authenticate(owner);
            }
        });
    }
}
