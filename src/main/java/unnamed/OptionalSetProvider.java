/*
 * Provides a set of listener pairs. The set is empty when the lazy JSON value resolves to null,
 * and otherwise holds one pair made of the listener and its callback executor.
 */
package unnamed;

import dagger.Lazy;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class OptionalSetProvider implements Provider2 {
    public final Lazy<AdEventListener> listener;
    public final Lazy<Executor> executor;
    public final Lazy<JSONObject> json;

    public OptionalSetProvider(Lazy<AdEventListener> listener, Lazy<Executor> executor, Lazy<JSONObject> json) {
        this.listener = listener;
        this.executor = executor;
        this.json = json;
    }

    @Override
    public final Object get() {
        // Listener and executor are resolved before the JSON check, so both lazies are read even
        // when the returned set is empty.
        AdEventListener eventListener = this.listener.get();
        Executor callbackExecutor = this.executor.get();
        Set set;
        if (this.json.get() == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new ListenerPair<>(eventListener, callbackExecutor));
        }
        Preconditions2.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
