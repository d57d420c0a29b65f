package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Collects device signals; holds the advertising-id client once it has started. */
public final class DeviceInfoCollector {
    public final Context context;
    public final boolean advertisingIdEnabled;
    /**
     * Volatile, so a thread that did not set the client still sees it once it has started.
     */
    public volatile AdvertisingIdClient advertisingIdClient;

    public DeviceInfoCollector(Context context, boolean advertisingIdEnabled) {
        this.context = context;
        this.advertisingIdEnabled = advertisingIdEnabled;
    }
}
