package unnamed;

import java.util.Set;

/** Ads internals type used by RequestSetFactory. */
public class AdEventTargetSet {
    /**
     * The set is stored as given.
     */
    public final Set<ListenerEntry<AdEventTarget>> set;

    public AdEventTargetSet(Set<ListenerEntry<AdEventTarget>> set) {
        this.set = set;
    }
}
