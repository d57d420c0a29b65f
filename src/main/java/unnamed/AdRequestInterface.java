/*
 * Binder interface with one call that hands back an ad request result together with its image
 * wrapper.
 */
package unnamed;

import android.os.IInterface;

public interface AdRequestInterface extends IInterface {
    void sendRequestResult(AdRequestData webViewRequest, ImageWrapper imageWrapper);
}
