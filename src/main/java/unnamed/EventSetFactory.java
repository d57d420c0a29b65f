package unnamed;

import java.util.Set;

public final class EventSetFactory implements Provider2 {
    public final ValueSource<Set<ListenerEntry<LoadEventTarget>>> setProvider;

    public EventSetFactory(ValueSource<Set<ListenerEntry<LoadEventTarget>>> source) {
        this.setProvider = source;
    }

    @Override
    public final Object get() {
        Set<ListenerEntry<LoadEventTarget>> set = this.setProvider.get();
        return new LoadEventTargetSet(set);
    }
}
