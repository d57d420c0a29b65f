/*
 * Holds a snapshot of charging state and battery fraction, read from the sticky battery-changed
 * broadcast, and maps it to an integer status code.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryState {
    public final boolean charging;
    /**
     * Level divided by scale, or null when the broadcast or either extra is missing.
     */
    public final Float batteryLevel;

    public BatteryState(Float batLevel, boolean isCharging) {
        this.charging = isCharging;
        this.batteryLevel = batLevel;
    }

    public static BatteryState fromSystemBattery(Context context) {
        // Registering a null receiver only returns the last sticky battery intent, so there is
        // nothing to unregister.
        Intent batteryIntent = context.registerReceiver((BroadcastReceiver) null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean isCharging = false;
        Float batteryLevel = null;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging.
            isCharging = status != -1 && (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale != -1) {
                float batteryPct = (float) level / scale;
                batteryLevel = Float.valueOf(batteryPct);
            }
        }
        return new BatteryState(batteryLevel, isCharging);
    }

    public int getBatteryStatus() {
        if (this.charging && this.batteryLevel != null) {
            // For example, level 50 of scale 100 while charging gives 0.5, so 2. A charging
            // fraction of 0.99 or more gives 3, and any other case gives 1.
            return this.batteryLevel < 0.99 ? 2 : 3;
        }
        return 1;
    }
}
