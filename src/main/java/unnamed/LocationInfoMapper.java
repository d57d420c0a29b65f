/*
 * Converts a fetched location into the Bundle sent as the request's location signal, with
 * latitude, longitude, accuracy and fix time.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

/** Turns a location into the bundle sent with the request; no location gives null. */
public final class LocationInfoMapper implements ResultTransform<Location, Bundle> {
    public final LocationSignalProvider provider;

    public LocationInfoMapper(LocationSignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public Bundle apply(Location location) {
        // A null location gives null rather than an empty bundle.
        if (location == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.getLatitude());
        bundle.putDouble("longitude", location.getLongitude());
        bundle.putFloat("accuracy", location.getAccuracy());
        // The time Location reports for the fix, in milliseconds since the epoch.
        bundle.putLong("time", location.getTime());
        return bundle;
    }
}
