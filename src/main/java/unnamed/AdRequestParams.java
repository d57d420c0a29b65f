package unnamed;

import android.os.Bundle;

/** The publisher's request parameters, with the extras for mediation networks. */
public final class AdRequestParams {
    /**
     * Extras for the mediation networks, kept as given.
     */
    public final Bundle networkExtras;

    public AdRequestParams(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }
}
