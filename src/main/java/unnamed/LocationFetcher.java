package unnamed;

import android.content.pm.ApplicationInfo;
import android.location.Location;

import com.google.common.util.concurrent.ListenableFuture;

/** Fetches the device location for the app. */
public interface LocationFetcher {
    /**
     * The location arrives later, through the returned future.
     */
    ListenableFuture<Location> getLocation(ApplicationInfo applicationInfo);
}
