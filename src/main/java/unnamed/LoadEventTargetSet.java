package unnamed;

import java.util.Set;

/** Ads internals type used by EventSetFactory. */
public class LoadEventTargetSet {
    /**
     * Holds the caller's set itself, not a copy; later changes to that set show here.
     */
    public final Set<ListenerEntry<LoadEventTarget>> set;

    public LoadEventTargetSet(Set<ListenerEntry<LoadEventTarget>> set) {
        this.set = set;
    }
}
