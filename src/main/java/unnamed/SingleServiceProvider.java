/*
 * Supplies a connection snapshot on demand by submitting the shared ConnectionStateCallable
 * instance to the injected executor and returning its future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public final class SingleServiceProvider implements SignalSource<ConnectionSnapshot> {
    public final ListeningExecutor moduleProvider;

    public SingleServiceProvider(ListeningExecutor executor) {
        this.moduleProvider = executor;
    }

    @Override
    public final ListenableFuture<ConnectionSnapshot> produce() {
        return moduleProvider.submit(ConnectionStateCallable.INSTANCE);
    }
}
