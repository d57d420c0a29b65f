/*
 * Listener registry that adds no extra listener pairs: getExtraSet returns an empty set for every
 * request.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyRegistrar extends ListenerRegistry {
    public EmptyRegistrar(RegistryConfig registrar) {
        super(registrar);
    }

    @Override
    public final Set<ListenerPair<AdEventCallback>> getExtraSet(RegistryRequest request) {
        return Collections.emptySet();
    }
}
