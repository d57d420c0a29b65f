package unnamed;

import android.os.IBinder;

/**
 * Client side of the Google certificates service.
 */
public final class CertificatesApiProxy extends RemoteProxy implements CertificatesApi {
    public CertificatesApiProxy(IBinder remote) {
        // The descriptor must match the service's, or the service refuses the calls.
        super(remote, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
