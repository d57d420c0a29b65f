/*
 * Builds a new SignalsClient on each get() call from the lazily supplied context and signals
 * source. It checks that the client is non-null before returning it.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;

public final class ClientFactory implements Provider2 {
    public final Lazy<Context> contextProvider;
    public final Lazy<SignalsSource> signalsSourceProvider;

    public ClientFactory(ClientModule clientModule, Lazy<Context> contextProvider, Lazy<SignalsSource> signalsSourceProvider) {
        this.contextProvider = contextProvider;
        this.signalsSourceProvider = signalsSourceProvider;
    }

    @Override
    public final Object get() {
        // Each get() creates a fresh client. Each Lazy resolves its value on first use.
        SignalsClient client = new SignalsClient(this.contextProvider.get(), this.signalsSourceProvider.get());
        Preconditions2.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
