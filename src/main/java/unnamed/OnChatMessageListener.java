/*
 * Handles a chat message event by posting to the owner's main handler a step that parses the first
 * argument as a ChatMessage and hands it to ChatManager.onMessage.
 */
package unnamed;

import org.json.JSONObject;

/** The chat socket's "chat_message" event. */
public class OnChatMessageListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnChatMessageListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events with no arguments, or whose first argument is not a JSONObject, are
                // dropped.
                if (args.length > 0 && args[0] instanceof JSONObject) {
                    ChatManager.onMessage(owner, ChatMessage.parse((JSONObject) args[0]));
                }
            }
        });
    }
}
