package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Ads internals type used by SqliteDatabaseRunner. */
public class CallbackListener {
    public final ListenableFuture listenableFuture;
    public final DatabaseCallback databaseCallback;

    public CallbackListener(ListenableFuture listenableFuture, DatabaseCallback databaseCallback) {
        this.listenableFuture = listenableFuture;
        this.databaseCallback = databaseCallback;
    }
}
