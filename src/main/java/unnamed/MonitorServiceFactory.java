/*
 * Provider that builds a new MonitorService from four lazily supplied dependencies on each get
 * call.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

import dagger.Lazy;
import android.content.Context;

public final class MonitorServiceFactory implements Provider2 {
    public final Lazy<ListenerHolder<AdRequest2>> listenerProvider;
    public final Lazy<Clock> clockProvider;
    public final Lazy<Context> contextProvider;
    public final Lazy<MonitorConfig> configProvider;

    public MonitorServiceFactory(Lazy<ListenerHolder<AdRequest2>> listenerLazy, Lazy<Clock> clockLazy,
                                 Lazy<Context> contextLazy, Lazy<MonitorConfig> configLazy) {
        this.listenerProvider = listenerLazy;
        this.clockProvider = clockLazy;
        this.contextProvider = contextLazy;
        this.configProvider = configLazy;
    }

    /**
     * The Lazy wrappers resolve each dependency once, so repeated calls share the same listeners,
     * clock, context and config.
     */
    @Override
    public final Object get() {
        ListenerHolder<AdRequest2> listeners = this.listenerProvider.get();
        Clock clock = this.clockProvider.get();
        Context context = this.contextProvider.get();
        MonitorConfig config = this.configProvider.get();
        return new MonitorService(listeners, clock, context, config);
    }
}
