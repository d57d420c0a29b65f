/*
 * Handles a color configuration event by posting to the owner's main handler a step that passes
 * the event's JSON object to ChatMessage.setColours.
 */
package unnamed;

import org.json.JSONObject;

/** The chat socket's "color_configuration" event. */
public class OnColorConfigurationListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnColorConfigurationListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events without a JSONObject as their first argument leave the colours as they
                // were.
                if (args.length > 0 && args[0] instanceof JSONObject) {
                    ChatMessage.setColours((JSONObject) args[0]);
                }
            }
        });
    }
}
