/*
 * Handles a clean-rooms event by posting to the owner's main handler a step that first calls
 * ChatManager.onClearRequested and then may rejoin the last room.
 */
package unnamed;

import org.json.JSONObject;

/** The chat socket's "clean_rooms" event. */
public class OnCleanRoomsListener implements EventBus.Listener {
    public final ChatManager owner;

    public OnCleanRoomsListener(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Object... args) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.onClearRequested(owner);
                // the rooms are filled again from the server
                if (owner.lastRoomId != null && owner.socket != null && owner.socket.connected()) {
                    // Reached only with a known last room and a connected socket, so a client that
                    // is offline skips the rejoin.
                    owner.joinRoom(owner.lastRoomId, false);
                }
            }
        });
    }
}
