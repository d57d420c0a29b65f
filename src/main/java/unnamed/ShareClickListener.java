/*
 * Handles the compose dialog's send button. Text that is empty after getText is ignored. Otherwise
 * the button is disabled, the text is posted as a tweet when the dialog has the Twitter type, and
 * the dialog is dismissed.
 */
package unnamed;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final TweetComposeDialog dialog;

    public ShareClickListener(TweetComposeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String trimmedText = StringUtils.getText(this.dialog.messageInput);
        if (trimmedText.length() < 1) {
            return;
        }
        // Disabling the button before posting blocks a second tap from sending the same text
        // again.
        this.dialog.sendButton.setEnabled(false);

        // Post to Twitter
        if (this.dialog.type == TweetComposeDialog.Type.TWITTER) {
            SocialManager.getInstance().postTweet(this.dialog.getContext(), trimmedText);
        }

        try {
            // Any exception from dismiss is swallowed, so onClick never throws after the post.
            this.dialog.dismiss();
        } catch (final Exception e) {
            // ignored
        }
    }
}
