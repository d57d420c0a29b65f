package unnamed;

import org.json.JSONObject;

/** A chat message as the chat server sends it: its id, room and text. */
public class ChatMessage {
    public String id;
    public String roomId;
    public String text;

    /** Reads a message object of the server ("id", "room", "text"). */
    public static ChatMessage parse(JSONObject object) {
        ChatMessage m = new ChatMessage();
        m.id = object.optString("id", null);
        m.roomId = object.optString("room", null);
        m.text = object.optString("text", null);
        return m;
    }
}
