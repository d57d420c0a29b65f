package unnamed;

import java.util.ArrayList;

/** Ads internals type used by SignalsAggregator. */
public class AdapterSignalsCombiner {
    public final ArrayList arrayList;

    public AdapterSignalsCombiner(ArrayList arrayList) {
        this.arrayList = arrayList;
    }
}
