/*
 * Provides a set holding one listener-and-executor pair when the JSON config is present, and an
 * empty set when the config provider returns null.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SetFactory implements Provider2 {
    public final Provider<ConfigListener> listenerSource;
    public final Provider<Executor> executorSource;
    public final Provider<JSONObject> configSource;

    public SetFactory(Provider<ConfigListener> lazy, Provider<Executor> lazy2, Provider<JSONObject> lazy3) {
        this.listenerSource = lazy;
        this.executorSource = lazy2;
        this.configSource = lazy3;
    }

    @Override
    public final Object get() {
        // Both providers are resolved on every call, even when the config turns out to be null and
        // the set ends up empty.
        ConfigListener listener = this.listenerSource.get();
        Executor executor = this.executorSource.get();
        Set set;
        if (this.configSource.get() == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new ListenerPair<>(listener, executor));
        }
        Preconditions2.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
