/*
 * Handles a question event by posting to the owner's main handler a step that passes the event's
 * JSON object to ChatManager.showServerPrompt.
 */
package unnamed;

import org.json.JSONObject;

/** The chat socket's "question" event. */
public class OnQuestionListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnQuestionListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events with no arguments, or whose first argument is not a JSONObject, show no
                // prompt.
                if (args.length > 0 && args[0] instanceof JSONObject) {
                    ChatManager.showServerPrompt(owner, (JSONObject) args[0]);
                }
            }
        });
    }
}
