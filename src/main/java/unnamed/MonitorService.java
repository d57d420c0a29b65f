/*
 * Bundles the listener holder, clock, context and monitor configuration a monitor works with. All
 * four are fixed by the constructor and exposed as public final fields.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

import android.content.Context;

/** Ads internals type used by MonitorServiceFactory. */
public class MonitorService {
    public final ListenerHolder<AdRequest2> listenerHolder;
    public final Clock clock;
    public final Context context;
    public final MonitorConfig monitorConfig;

    public MonitorService(ListenerHolder<AdRequest2> listenerHolder, Clock clock, Context context, MonitorConfig monitorConfig) {
        this.listenerHolder = listenerHolder;
        this.clock = clock;
        this.context = context;
        this.monitorConfig = monitorConfig;
    }
}
