package unnamed;

import com.google.android.gms.internal.ads.zzasm;

import com.google.common.util.concurrent.ListenableFuture;

/** Hands the request to the signal handler, which answers with the ad request. */
public interface RequestEventSink {
    /**
     * Returns a raw ListenableFuture, so callers must cast its result.
     */
    ListenableFuture apply(zzasm request);
}
