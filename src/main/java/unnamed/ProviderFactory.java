/*
 * Supplies a new ListenerPair on every get(), pairing the tracker from the Dagger Lazy (created on
 * first use, then reused) with AdExecutors.DEFAULT; the not-null check upholds the provider
 * contract.
 */
package unnamed;

import dagger.Lazy;
public final class ProviderFactory implements Provider2 {
    public final Lazy<OmidAdSessionTracker> trackerProvider;

    public ProviderFactory(ValueModule module, Lazy<OmidAdSessionTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final Object get() {
        ListenerPair task = new ListenerPair<>(this.trackerProvider.get(), AdExecutors.DEFAULT);
        Preconditions2.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
