package unnamed;

import android.os.Bundle;

/** Ads internals type used by AdapterVersionCallable. */
public class AdapterVersionInfo {
    public final Bundle bundle;
    public final Object object;

    public AdapterVersionInfo(Bundle bundle, Object object) {
        this.bundle = bundle;
        this.object = object;
    }
}
