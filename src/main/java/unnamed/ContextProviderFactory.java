/*
 * Builds a new ContextClient on each get, from the lazily supplied Context and the value field of
 * the lazily supplied ClientInfo. A null client is rejected with the standard message for
 * non-nullable provides methods. Neither dependency is resolved until the first get.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;

public final class ContextProviderFactory implements Provider2 {

    public final Lazy<Context> contextProvider;
    public final Lazy<ClientInfo> settingsProvider;

    public ContextProviderFactory(ValueModule module, Lazy<Context> contextProvider, Lazy<ClientInfo> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        ContextClient client = new ContextClient(contextProvider.get(), settingsProvider.get().value);
        Preconditions2.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
