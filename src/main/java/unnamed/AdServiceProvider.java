/*
 * Supplies a context signal on demand by submitting a ContextSignalCallable, built around this
 * provider, to the injected executor and returning that executor's future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;

public final class AdServiceProvider implements SignalSource<ContextSignal> {
    public final ListeningExecutor moduleProvider;
    public final Context context;

    public AdServiceProvider(ListeningExecutor executor, Context context2) {
        this.moduleProvider = executor;
        this.context = context2;
    }

    @Override
    public final ListenableFuture<ContextSignal> produce() {
        return moduleProvider.submit(new ContextSignalCallable(this));
    }
}
