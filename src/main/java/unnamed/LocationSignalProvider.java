/*
 * Produces the location signal for an ad request as a future. A location is fetched only when the
 * location config flag is on and the client settings allow it; otherwise the chain starts from a
 * null value. A fetched location is bounded by a configured timeout, and any Throwable from the
 * timed fetch is handed to NullLocationFallback on the direct executor. The value is then mapped
 * by LocationInfoMapper on this provider's executor and finally wrapped in a LocationSignal.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.pm.ApplicationInfo;
import android.location.Location;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationSignalProvider implements SignalTask<LocationSignal> {
    public LocationFetcher locationFetcher;
    public ScheduledExecutorService executor;
    public ClientSettings settings;
    public ApplicationInfo applicationInfo;
    public AdRequestContext requestContext;

    public LocationSignalProvider(LocationFetcher locationFetcher, ScheduledExecutorService scheduledExecutorService, ClientSettings settings, ApplicationInfo applicationInfo, AdRequestContext requestContext) {
        this.locationFetcher = locationFetcher;
        this.executor = scheduledExecutorService;
        this.settings = settings;
        this.applicationInfo = applicationInfo;
        this.requestContext = requestContext;
    }

    @Override
    public final ListenableFuture<LocationSignal> buildSignal() {
        ListenableFuture listenableFuture;
        if (!ConfigFlags.LOCATION.get().booleanValue()) {
            listenableFuture = Preconditions2.immediate(null);
        } else if (this.settings.allowsLocation()) {
            ListenableFuture<Location> location = this.locationFetcher.getLocation(this.applicationInfo);
            ConfigValue<Long> timeout = ConfigFlags.LOCATION_TIMEOUT_MS;
            // The timeout is read from config in milliseconds on each call, so a value of 2000
            // lets the fetch run two seconds before the timeout applies.
            listenableFuture = FutureChains.catching(Preconditions2.withTimeout(location, ClientSingletons.instance.flags.getValue(timeout).longValue(), TimeUnit.MILLISECONDS, this.executor), Throwable.class, NullLocationFallback.INSTANCE, AdExecutors.DIRECT);
        } else {
            listenableFuture = Preconditions2.immediate(null);
        }
        return FutureChains.transform(FutureChains.transform(listenableFuture, new LocationInfoMapper(this), this.executor), LocationSignal::new, AdExecutors.DEFAULT);
    }
}
