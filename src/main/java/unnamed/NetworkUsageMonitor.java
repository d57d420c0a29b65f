/*
 * Tracks this app's network traffic separately for mobile and other connections, as a process-wide
 * singleton. Construction takes TrafficStats baselines for whichever network is active, starts
 * both counters and begins a handler loop that calls updateUsage every 10000 ms. Connectivity
 * events from RdyEventBus flip mobileConnected and rebaseline the counter being switched to.
 * updateUsage feeds fresh readings to the active counter and posts QUOTA_LIMIT_REACHED on the bus
 * once, when mobile usage passes the configured limit.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Handler;

import com.quasato.RADYO.RADYOMain;

public class NetworkUsageMonitor implements RdyEventBus.Listener {
    public final static String TAG = DeviceUtils.getClassTag(NetworkUsageMonitor.class);

    // Instance management
    public static volatile NetworkUsageMonitor instance = null;
    public static final Object lock = new Object();

    /**
     * Stays 0 if reading the application info fails; the per-uid TrafficStats calls use this
     * value.
     */
    public int appUid = 0;

    public long startTime;

    public Handler handler = null;

    public Runnable updateRunnable = new Runnable() {
        public void run() {
            updateUsage();
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * A latch that is set once and never cleared here, so the quota event is posted at most once
     * per instance.
     */
    public boolean quotaReached = false;

    /**
     * Selects which counter updateUsage feeds and gates the quota check.
     */
    public boolean mobileConnected = false;

    public UsageCounter mobileUsage;

    public UsageCounter otherUsage;

    public static NetworkUsageMonitor getInstance() {
        // The volatile field lets this unlocked first check see only a fully built instance; the
        // second check under lock stops two threads from both creating one.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new NetworkUsageMonitor();
                }
            }
        }

        return instance;
    }

    public NetworkUsageMonitor() {
        startTime = Clock.now();
        // A no-argument Handler binds to the constructing thread's Looper, so getInstance must
        // first run on a thread that has one, and every update runs on that thread.
        handler = new Handler();

        mobileUsage = new UsageCounter("Mobile");
        otherUsage = new UsageCounter("Other");

        try {
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.CONNECTIVITY_CHANGED);
            appUid = RADYOMain.instance.getApplicationInfo().uid;

            if (DeviceUtils.isOnlineType()) {
                mobileConnected = true;
                mobileUsage.setBaseline(TrafficStats.getUidRxBytes(appUid), TrafficStats.getUidTxBytes(appUid), TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
            }
            else {
                otherUsage.setBaseline(TrafficStats.getUidRxBytes(appUid), TrafficStats.getUidTxBytes(appUid), TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
            }
        }
        catch (Exception e) {
            // On any failure both counters get zero baselines, while appUid and mobileConnected
            // keep whatever was set before the failure.
            e.printStackTrace();
            mobileUsage.setBaseline(0, 0, 0, 0);
            otherUsage.setBaseline(0, 0, 0, 0);
        }

        // Start timers
        mobileUsage.start();
        otherUsage.start();
        // Schedules the first update 10000 ms after construction; each timed update schedules the next.
        handler.postDelayed(updateRunnable, 10000);
    }

    @Override
    public String uniqueOwnerIdentification() {
        // The class name followed by the start time in milliseconds, so instances created in
        // different milliseconds register under different owners.
        return NetworkUsageMonitor.class.getName() + startTime;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object param) {
        if (eventType == RdyEventBus.EventType.CONNECTIVITY_CHANGED && param != null) {
            // The event parameter must be an Integer; any other type throws ClassCastException.
            int connectionType = (Integer) param;

            // Any value outside the five mobile types, -1 included, counts as non-mobile.
            if (connectionType != -1 && (connectionType == ConnectivityManager.TYPE_MOBILE || connectionType == ConnectivityManager.TYPE_MOBILE_DUN ||
                    connectionType == ConnectivityManager.TYPE_MOBILE_HIPRI || connectionType == ConnectivityManager.TYPE_MOBILE_MMS ||
                    connectionType == ConnectivityManager.TYPE_MOBILE_SUPL)) {
                // Only a switch from non-mobile to mobile rebaselines the mobile counter; repeated
                // mobile events leave it untouched, and the same holds for the other branch.
                if (!mobileConnected) {
                    // Take a snapshot of mobile usage before changing the status.
                    snapshotUsage(mobileUsage);
                }

                mobileConnected = true;
            }
            else {
                if (mobileConnected) {
                    // Take a snapshot of other usage before changing the status.
                    snapshotUsage(otherUsage);
                }

                mobileConnected = false;
            }
        }
    }

    public boolean isQuotaExceeded() {
        boolean result = false;

        // The quota applies only while on mobile and while the "QuotaControlActive" setting is
        // true, defaulting to false.
        if (mobileConnected && AppSettings.getInstance().getBoolean("QuotaControlActive", false)) {
            // For example, a limit of 500 means 524,288,000 bytes; the long multipliers keep 4096
            // MB (4,294,967,296 bytes) from overflowing int.
            int quotaLimit = AppSettings.getInstance().getInt("QuotaLimitValue", 0);

            // A limit of zero or below, including a missing setting, disables the check.
            if (quotaLimit > 0) {
                // The limit is in megabytes.
                if (mobileUsage.getUsedBytes() >= quotaLimit * 1024L * 1024L) {
                    result = true;
                }
            }
        }

        return result;
    }

    public void snapshotUsage(UsageCounter usage) {
        // Passes the current app and device receive and transmit totals as the counter's new
        // baseline.
        usage.setBaseline(TrafficStats.getUidRxBytes(appUid), TrafficStats.getUidTxBytes(appUid), TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
    }

    public void updateUsage() {
        long appRxBytes = TrafficStats.getUidRxBytes(appUid);
        long appTxBytes = TrafficStats.getUidTxBytes(appUid);
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long totalTxBytes = TrafficStats.getTotalTxBytes();

        // Only the counter for the current network receives these readings.
        if (mobileConnected) {
            mobileUsage.update(appRxBytes, appTxBytes, totalRxBytes, totalTxBytes);
        }
        else {
            otherUsage.update(appRxBytes, appTxBytes, totalRxBytes, totalTxBytes);
        }

        // The latch is checked first, so after the event fires the settings are no longer read.
        if (!quotaReached && isQuotaExceeded()) {
            quotaReached = true;
            RdyEventBus.getInstance().post(RdyEventBus.EventType.QUOTA_LIMIT_REACHED, null);
        }
    }
}
