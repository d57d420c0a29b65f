/*
 * Dialog button handler that starts ActivityContactForm from the stored context.
 */
package unnamed;

import com.quasato.RADYO.ActivityContactForm;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/** Opens the contact form (from the chat ban dialog). */
public class ContactFormClickListener implements DialogInterface.OnClickListener {
    public final ChatManager manager;
    public final Context context;

    public ContactFormClickListener(ChatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure to start the activity is printed and swallowed, so pressing the button never
        // crashes the app; the form just does not open.
        try {
            context.startActivity(new Intent(context, ActivityContactForm.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
