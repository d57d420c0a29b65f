package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the Google certificates service.
 */
public interface CertificatesApi extends IInterface {
}
