package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the launcher's confirmation that a station shortcut was pinned. */
public class ShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.example.RADYO.Action.ShortcutAdded";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Registers a new receiver for ACTION (the pinned-shortcut confirmation) with context. */
    public static ShortcutReceiver register(Context context) {
        ShortcutReceiver receiver = new ShortcutReceiver();
        android.content.IntentFilter filter = new android.content.IntentFilter(ACTION);
        // The export flag exists from API 33; NOT_EXPORTED limits delivery to broadcasts from this
        // app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
        // The caller must keep this instance and pass it to unregister later.
        return receiver;
    }

    /** Unregisters the receiver; a null or unregistered one is ignored. */
    public static void unregister(Context context, ShortcutReceiver receiver) {
        if (context == null || receiver == null)
            return;
        try {
            // Throws IllegalArgumentException for a receiver that was never registered or is
            // already unregistered. That is swallowed, so a second call does nothing.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
