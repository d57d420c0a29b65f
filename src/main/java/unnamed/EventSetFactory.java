/*
 * Provider that, on each get call, pulls the current set of load-event listener entries from the
 * injected provider and wraps it in a new LoadEventTargetSet.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class EventSetFactory implements Provider2 {
    public final Provider<Set<ListenerEntry<LoadEventTarget>>> setProvider;

    public EventSetFactory(Provider<Set<ListenerEntry<LoadEventTarget>>> source) {
        this.setProvider = source;
    }

    @Override
    public final Object get() {
        Set<ListenerEntry<LoadEventTarget>> set = this.setProvider.get();
        return new LoadEventTargetSet(set);
    }
}
