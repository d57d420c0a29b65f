package unnamed;

import com.google.android.gms.internal.ads.zzasm;

import com.google.common.util.concurrent.ListenableFuture;

/** Starts loading the request parcel an ad load begins with. */
public interface TimeoutPolicy {
    /**
     * The parcel arrives through the returned future, not at return.
     */
    ListenableFuture<zzasm> load();
}
