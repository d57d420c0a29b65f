/*
 * Runs as a Callable that reads the package name from the provider's context at call time, not at
 * construction, and wraps it in a ContextSignal.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Builds the context signal from the provider's context. */
public final class ContextSignalCallable implements Callable<ContextSignal> {
    public final AdServiceProvider provider;

    public ContextSignalCallable(AdServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public ContextSignal call() {
        return new ContextSignal(provider.context.getPackageName());
    }
}
