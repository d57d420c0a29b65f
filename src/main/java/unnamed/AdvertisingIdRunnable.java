/*
 * Lazily creates and starts the collector's advertising ID client when none exists yet and the
 * feature is enabled, then stores the client on the collector.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdRunnable implements Runnable {
    public final DeviceInfoCollector owner;

    public AdvertisingIdRunnable(DeviceInfoCollector collector) {
        this.owner = collector;
    }

    @Override
    public final void run() {
        DeviceInfoCollector owner2 = this.owner;
        if (owner2 == null) {
            throw null;
        }
        try {
            // The client is stored only after start returns. If Play services is missing or needs
            // repair, or an I/O error occurs, the field is left null, so a later run tries again.
            if (owner2.advertisingIdClient == null && owner2.advertisingIdEnabled) {
                AdvertisingIdClient advertisingIdClient = new AdvertisingIdClient(owner2.context);
                advertisingIdClient.start();
                owner2.advertisingIdClient = advertisingIdClient;
            }
        } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e2) {
            owner2.advertisingIdClient = null;
        }
    }
}
