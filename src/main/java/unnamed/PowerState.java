/*
 * Packs the device's charging state and screen state into a small int, and returns -1 when a
 * usable context or the power service is missing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * Reads the charging and screen state of the device.
 */
public final class PowerState {
	public static float cachedValue = Float.NaN;

	public static final IntentFilter BATTERY_CHANGED_FILTER = new IntentFilter("android.intent.action.BATTERY_CHANGED");

	public static long cachedTimestamp;

	public static int getPowerState(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			return -1;
		}

		// A null receiver only reads the sticky battery broadcast; nothing stays registered.
		Intent batteryStatus = context.getApplicationContext().registerReceiver(null, BATTERY_CHANGED_FILTER);

		// Without a battery broadcast the device counts as unplugged
		int plugged = 0;
		if (batteryStatus != null) {
			plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		}

		// Wireless charging counts only where PlatformVersion reports support; for example, USB
		// power gives a nonzero mask, so plugged becomes 1.
		if ((plugged & (PlatformVersion.supportsWirelessCharging() ? BatteryManager.BATTERY_PLUGGED_AC
				| BatteryManager.BATTERY_PLUGGED_USB | BatteryManager.BATTERY_PLUGGED_WIRELESS
				: BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_USB)) != 0) {
			plugged = 1;
		}
		else {
			plugged = 0;
		}

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null) {
			return -1;
		}

		// For example, plugged 1 with the screen on returns 1 | 2 = 3; unplugged with the screen
		// off returns 0.
		boolean isScreenOn = PlatformVersion.supportsInteractive() ? powerManager.isInteractive() : powerManager.isScreenOn();

		// Bit 0: plugged in, bit 1: screen on
		return plugged | (isScreenOn ? 2 : 0);
	}

}
