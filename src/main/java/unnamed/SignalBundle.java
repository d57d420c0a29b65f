/*
 * Holds a list of futures that yield AdRequests. The single-request constructor wraps the request
 * in an immediate future inside an immutable singleton list; the list constructor stores its
 * argument as given.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.Collections;
import java.util.List;

public final class SignalBundle {

    public final List<? extends ListenableFuture<? extends AdRequest>> signals;

    public SignalBundle(List<? extends ListenableFuture<? extends AdRequest>> list) {
        this.signals = list;
    }

    public SignalBundle(AdRequest adRequest) {
        this.signals = Collections.singletonList(Preconditions2.immediateFuture(adRequest));
    }
}
