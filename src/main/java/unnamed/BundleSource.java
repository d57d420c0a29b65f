package unnamed;

import android.os.Bundle;

/** Supplies extra values for a request bundle. */
public interface BundleSource {
    /**
     * Values in this bundle are added to the request bundle.
     */
    Bundle getBundle();
}
