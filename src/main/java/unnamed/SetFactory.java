package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SetFactory implements Provider2 {
    public final InstanceSource<ConfigListener> listenerSource;
    public final InstanceSource<Executor> executorSource;
    public final InstanceSource<JSONObject> configSource;

    public SetFactory(InstanceSource<ConfigListener> lazy, InstanceSource<Executor> lazy2, InstanceSource<JSONObject> lazy3) {
        this.listenerSource = lazy;
        this.executorSource = lazy2;
        this.configSource = lazy3;
    }

    @Override
    public final Object get() {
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
