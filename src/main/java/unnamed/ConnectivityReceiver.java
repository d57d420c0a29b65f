/*
 * Broadcast receiver that handles each connectivity broadcast. It stores the active network's type
 * in the shared DeviceUtils.networkType, or -1 when nothing is connected. It then posts a
 * CONNECTIVITY_CHANGED event carrying that same value on the RdyEventBus singleton.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static final String TAG = DeviceUtils.getClassTag(ConnectivityReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        int prevType = DeviceUtils.networkType;

        // A missing active network and one that exists but is not connected are both treated as
        // disconnected, giving -1.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            DeviceUtils.networkType = activeNetwork.getType();
        } else {
            DeviceUtils.networkType = -1;
        }

        int currentType = DeviceUtils.networkType;

        RdyEventBus rs = RdyEventBus.getInstance();

        rs.post2
                (
                        RdyEventBus.EventType.CONNECTIVITY_CHANGED,
                        isConnected ? activeNetwork.getType() : -1
                );
    }
}
