/*
 * Provider that resolves the lazily held ExService on each get() and hands back a ListenerPair
 * built from it.
 */
package unnamed;

import dagger.Lazy;
public final class ExProvider implements Provider2 {
    public final Lazy<ExService> module;

    /**
     * The module argument is not stored; only the lazy service is kept.
     */
    public ExProvider(ExModule module, Lazy<ExService> delegateProvider) {
        this.module = delegateProvider;
    }

    @Override
    public final Object get() {
        ExService service = module.get();
        // Each call builds a new task that binds the service to AdExecutors.DEFAULT.
        ListenerPair resultFuture = new ListenerPair(service, AdExecutors.DEFAULT);

        // Throws if the result is null, which keeps the non-null contract of a provides method.
        Preconditions2.checkNotNull(resultFuture,
                "Cannot return null from a non-@Nullable @Provides method");
        return resultFuture;
    }
}
