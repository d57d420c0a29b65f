/*
 * Broadcast receiver that accepts any intent it receives and takes no action.
 */
package com.quasato.RADYO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

	@Override public void onReceive(Context context, Intent intent) {
	}
}
