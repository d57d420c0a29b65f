/*
 * Provider that pairs a lazily supplied OmidAdSessionTracker with AdExecutors.DEFAULT in a new
 * ListenerPair on each get call.
 */
package unnamed;

import dagger.Lazy;
public final class ValueProvider2 implements Provider2 {
    public final ValueModule module;
    public final Lazy<OmidAdSessionTracker> valueProvider;

    public ValueProvider2(ValueModule module, Lazy<OmidAdSessionTracker> valueProvider) {
        this.module = module;
        this.valueProvider = valueProvider;
    }

    @Override
    public final Object get() {
        // The Lazy returns the same tracker on every call, so each new pair wraps the same
        // instance.
        OmidAdSessionTracker tracker = this.valueProvider.get();
        ListenerPair result = new ListenerPair<>(tracker, AdExecutors.DEFAULT);
        Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
