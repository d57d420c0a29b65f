package unnamed;

import android.os.Bundle;
import java.util.List;

/** Ads internals type used by SignalsAggregator. */
public class AdapterSignalCallable {
    public final AdapterSignalCollector adapterSignalCollector;
    public final String string;
    public final List list;
    public final Bundle bundle;

    public AdapterSignalCallable(AdapterSignalCollector adapterSignalCollector, String string, List list, Bundle bundle) {
        this.adapterSignalCollector = adapterSignalCollector;
        this.string = string;
        this.list = list;
        this.bundle = bundle;
    }
}
