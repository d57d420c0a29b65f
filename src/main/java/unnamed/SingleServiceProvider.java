package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public final class SingleServiceProvider implements SignalSource<ConnectionState> {
    public final AdExecutor moduleProvider;

    public SingleServiceProvider(AdExecutor executor) {
        this.moduleProvider = executor;
    }

    @Override
    public final ListenableFuture<ConnectionState> produce() {
        // The shared ConnectionStateCallable runs on the module executor each time produce() is
        // called.
        return moduleProvider.submit(ConnectionStateCallable.INSTANCE);
    }
}
