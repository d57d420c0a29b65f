package unnamed;

import android.content.DialogInterface;

/** "Try again later" in the chat ban dialog: the connection is closed. */
public class TryLaterClickListener implements DialogInterface.OnClickListener {
    public final ChatManager manager;

    public TryLaterClickListener(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the chat connection before the dialog is dismissed.
        manager.closeSocket();
        dialog.dismiss();
    }
}
