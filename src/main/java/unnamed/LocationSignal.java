package unnamed;

import android.os.Bundle;

/** The location request signal; its bundle is null when no location is sent. */
public final class LocationSignal {
    /**
     * Null when no location is sent, so readers check before use.
     */
    public final Bundle location;

    public LocationSignal(Bundle location) {
        this.location = location;
    }
}
