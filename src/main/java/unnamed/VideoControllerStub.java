/*
 * Wraps a binder registered under the video controller descriptor as a VideoController. Subclasses
 * serve calls on the binder itself, and asInterface gives callers either that local object or a
 * Proxy under the same descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Binder base of a video controller; asInterface gives the local object or a proxy. */
public abstract class VideoControllerStub extends BinderStub implements VideoController {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IVideoController";

    public VideoControllerStub() {
        super(DESCRIPTOR);
    }

    public static VideoController asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds an object only when the binder was set up in this process
        // under DESCRIPTOR; any other binder gets a new Proxy.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof VideoController) {
            return (VideoController) local;
        }
        return new Proxy(binder);
    }

    public static final class Proxy extends RemoteProxy implements VideoController {
        public Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
