/*
 * Provider that, on each get call, fetches the current set of ad-event listener entries and wraps
 * it in a new AdEventTargetSet.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class RequestSetFactory implements Provider2 {
    public final Provider<Set<ListenerEntry<AdEventTarget>>> setProvider;

    public RequestSetFactory(Provider<Set<ListenerEntry<AdEventTarget>>> source) {
        this.setProvider = source;
    }

    @Override
    public final Object get() {
        Set<ListenerEntry<AdEventTarget>> set = this.setProvider.get();
        return new AdEventTargetSet(set);
    }
}
