/*
 * Binder interface for the IObjectWrapper descriptor, with a Stub and a Proxy. asInterface returns
 * null for a null binder. It returns the local object when the binder lives in this process and
 * implements ImageWrapper. Otherwise it wraps the binder in a Proxy that uses the same descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ImageWrapper extends IInterface {
  public static class Stub extends BinderStub implements ImageWrapper {
    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ImageWrapper asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (queryLocalInterface instanceof ImageWrapper) {
        return (ImageWrapper) queryLocalInterface;
      }
      return new Proxy(iBinder);
    }

    public static final class Proxy extends RemoteProxy implements ImageWrapper {
      public Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
      }
    }
  }
}
