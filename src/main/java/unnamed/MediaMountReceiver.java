package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Storage mounted or removed: announced as MountChanged (recordings live on storage). */
public class MediaMountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's action is passed along, so listeners can tell which change happened.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.MountChanged, intent.getAction());
    }
}
