/*
 * Supplies a future that maps a pending string result through ValueMapper.INSTANCE, passing the
 * given executor to FutureChains.transform; each produce() call builds a new transformed future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class ExecutorFunction implements SignalSource<Object> {
    public final ListenableFuture<String> value;
    public final Executor executor;

    public ExecutorFunction(ListenableFuture<String> future, Executor executor) {
        this.value = future;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<Object> produce() {
        return FutureChains.transform(value, ValueMapper.INSTANCE, executor);
    }
}
