package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

/** Starts the load of an ad for a listener, with the request's extras. */
public abstract class AdViewLoaderFactory<T> {
    /**
     * The bundle carries the request's extras into the load.
     */
    public abstract ListenableFuture<T> createLoader(LoadListener listener, Bundle bundle);
}
