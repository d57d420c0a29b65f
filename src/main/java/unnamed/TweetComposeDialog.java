/*
 * Compose dialog whose layout is built in onCreate. It holds a text field prefilled with a hashtag
 * and limited to 140 characters, and a send button wired to a ShareClickListener that receives
 * this dialog. messageInput and sendButton stay null until the dialog is first created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The tweets tab's compose dialog: a message of at most 140 characters and a send button. */
public class TweetComposeDialog extends Dialog {
    public enum Type {
        TWITTER,
        FACEBOOK
    }

    /**
     * Defaults to TWITTER; nothing in this class changes it.
     */
    public Type type = Type.TWITTER;
    public EditText messageInput;
    public Button sendButton;

    public TweetComposeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppInfo.getText("QuickShareMessage"));
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        messageInput = new EditText(getContext());
        messageInput.setHint(AppInfo.getText("QuickShareMessage"));
        messageInput.setText("#androidradyo ");
        // The filter caps the message at 140 characters, and the prefilled 14-character hashtag
        // prefix leaves 126 of them for the user.
        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        sendButton = new Button(getContext());
        sendButton.setText(AppInfo.getText("Send"));
        sendButton.setOnClickListener(new ShareClickListener(this));
        layout.addView(messageInput);
        layout.addView(sendButton);
        setContentView(layout);
    }
}
