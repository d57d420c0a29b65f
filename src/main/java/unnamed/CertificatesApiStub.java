/*
 * asInterface gives null for a null binder. It returns the same-process CertificatesApi registered
 * under the interface descriptor, and otherwise wraps the binder in a CertificatesApiProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CertificatesApiStub extends BinderStub implements CertificatesApi {

  public static CertificatesApi asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    if (iInterface instanceof CertificatesApi) {
        return (CertificatesApi) iInterface;
    }
    return new CertificatesApiProxy(binder);
  }

  protected CertificatesApiStub() {
    super(null);
  }
}
