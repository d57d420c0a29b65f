package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button of a chat server prompt: sends the prompt's reply event with the button's reply code
 * and, when the prompt asked for text, the text typed.
 */
public class PromptButtonClickListener implements DialogInterface.OnClickListener {
    public final ChatManager manager;
    public final EditText input;
    public final String replyEvent;
    public final String replyCode;

    public PromptButtonClickListener(ChatManager manager, EditText input, String replyEvent, String replyCode) {
        this.manager = manager;
        this.input = input;
        this.replyEvent = replyEvent;
        this.replyCode = replyCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("reply_code", replyCode);
            // input is null when the prompt asked for no text; the reply then carries only
            // reply_code.
            if (input != null)
                reply.put("text", input.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a socket the reply is dropped silently. After a JSON error the reply still goes
        // out with whatever was put before it.
        if (manager.socket != null)
            manager.socket.emit(replyEvent, reply);
    }
}
