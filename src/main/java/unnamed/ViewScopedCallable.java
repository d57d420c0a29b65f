/*
 * Defers making the scoped view until call runs, reading the factory's slot provider, context and
 * container then, not at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Makes the factory's view slot when run. */
public final class ViewScopedCallable implements Callable<ScopedView> {
    public final ViewScopedFactory factory;

    public ViewScopedCallable(ViewScopedFactory factory) {
        this.factory = factory;
    }

    @Override
    public ScopedView call() {
        return factory.slotProvider.provide(factory.context, factory.container);
    }
}
