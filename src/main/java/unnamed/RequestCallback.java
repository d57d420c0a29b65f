/*
 * Callback for a request that ends in success, cancellation or a FacebookException.
 */
package unnamed;

import com.facebook.FacebookException;

public interface RequestCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
