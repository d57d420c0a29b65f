package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads an ad for a request and one of the response's ad configs. */
public interface AdSource {
    /**
     * Wildcard result: the loaded type can't be relied on from this signature.
     */
    ListenableFuture<?> load(AdRequest request, AdConfig config);
}
