/*
 * Turns one chat message JSON object into a mutable ChatMessage and keeps the bubble colour
 * defaults in static fields. parse fills every field through optString, optBoolean and optLong
 * with fallbacks, so a missing key never throws. setColours overwrites the static defaults from a
 * colour configuration object group by group and key by key. It keeps the old value wherever a
 * group or key is absent or cannot be parsed. The statics are shared by all messages.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A chat message as the chat server sends it in "chat_message": msg_id, room, user_id, username,
 * content, html, ts (epoch seconds) and optional background_color / text_color / link_color. A
 * user_id of "0" is a system message. The static colours are the bubbles' defaults, which the
 * server's "color_configuration" sets.
 */
public class ChatMessage {
    /**
     * Colour ints are ARGB; 0xFF in the top byte means fully opaque.
     */
    public static int mineBackgroundColor = 0xFFDCF8C6;
    public static int mineTextColor = 0xFF202020;
    public static int mineLinkColor = 0xFF0B5394;
    public static int otherBackgroundColor = 0xFFFFFFFF;
    public static int otherTextColor = 0xFF202020;
    public static int otherLinkColor = 0xFF0B5394;
    public static int systemBackgroundColor = 0xFFFFF4C2;
    public static int systemTextColor = 0xFF5A4A00;
    public static int systemLinkColor = 0xFF7A3E00;

    public String id;
    public String roomId;
    public String userId;
    public String username;
    public String text;
    public boolean isHtml;
    public long timestamp;
    public String backgroundColor;
    public String textColor;
    public String linkColor;
    public boolean hasCustomStyle;

    public static ChatMessage parse(JSONObject object) {
        ChatMessage m = new ChatMessage();
        // A null fallback makes absent keys null rather than empty; only text falls back to the
        // empty string.
        m.id = object.optString("msg_id", null);
        m.roomId = object.optString("room", null);
        m.userId = object.optString("user_id", null);
        m.username = object.optString("username", null);
        m.text = object.optString("content", "");
        m.isHtml = object.optBoolean("html", false);
        // A missing or non-numeric ts gives 0.
        m.timestamp = object.optLong("ts", 0);
        m.backgroundColor = object.optString("background_color", null);
        m.textColor = object.optString("text_color", null);
        m.linkColor = object.optString("link_color", null);
        // This is true when the message carries any of the three colour keys, even one that is
        // empty or cannot be parsed.
        m.hasCustomStyle = m.backgroundColor != null || m.textColor != null || m.linkColor != null;
        return m;
    }

    /** "color_configuration": {mine, other, system} each {background, text, link}. */
    public static void setColours(JSONObject object) {
        JSONObject mine = object.optJSONObject("mine");
        if (mine != null) {
            mineBackgroundColor = colour(mine, "background", mineBackgroundColor);
            mineTextColor = colour(mine, "text", mineTextColor);
            mineLinkColor = colour(mine, "link", mineLinkColor);
        }
        JSONObject other = object.optJSONObject("other");
        if (other != null) {
            otherBackgroundColor = colour(other, "background", otherBackgroundColor);
            otherTextColor = colour(other, "text", otherTextColor);
            otherLinkColor = colour(other, "link", otherLinkColor);
        }
        JSONObject system = object.optJSONObject("system");
        if (system != null) {
            systemBackgroundColor = colour(system, "background", systemBackgroundColor);
            systemTextColor = colour(system, "text", systemTextColor);
            systemLinkColor = colour(system, "link", systemLinkColor);
        }
    }

    /**
     * Falls back for a missing key, where getString throws JSONException, and for a string
     * Color.parseColor rejects, where it throws IllegalArgumentException. For example, #FF0000
     * gives 0xFFFF0000, red gives the named colour, and xyz keeps otherwise.
     */
    static int colour(JSONObject o, String key, int otherwise) {
        try {
            return Color.parseColor(o.getString(key));
        } catch (Exception e) {
            return otherwise;
        }
    }
}
