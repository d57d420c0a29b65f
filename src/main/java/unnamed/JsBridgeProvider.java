/*
 * Builds a new AdRequestHandler2 on each get call from the context, the executor and the
 * AdComponentProvider. Each lazy dependency is resolved only when get runs, not when the provider
 * is constructed.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;

import java.util.concurrent.Executor;

public final class JsBridgeProvider implements Provider2 {
    public final Lazy<Context> context;
    public final Lazy<Executor> executor;
    public final Lazy<AdComponentProvider> config;

    public JsBridgeProvider(Lazy<Context> context, Lazy<Executor> executor, Lazy<AdComponentProvider> config) {
        this.context = context;
        this.executor = executor;
        this.config = config;
    }

    @Override
    public final Object get() {
        return new AdRequestHandler2(this.context.get(), this.executor.get(), this.config.get());
    }
}
