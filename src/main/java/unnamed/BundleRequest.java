/*
 * Wraps a Bundle as a BaseRequest, always passing 1 as the second constructor argument.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRequest extends BaseRequest<Bundle> {
    public BundleRequest(int i, Bundle bundle) {
        super(i, 1, bundle);
    }
}
