package unnamed;

import android.os.Bundle;

/** The SDK and adapter versions of the mediation adapters, keyed by adapter name, and an optional error. */
public final class AdapterVersionInfo {
    public final Bundle versions;
    public final Object error;

    /**
     * error is optional and kept as given next to the versions.
     */
    public AdapterVersionInfo(Bundle versions, Object error) {
        this.versions = versions;
        this.error = error;
    }
}
