/*
 * Declares two binder calls with the same signature: a module id and version plus wrapped context
 * and cookie go in, and a wrapped object comes out.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the module loader (IDynamiteLoaderV2).
 */
public interface DynamiteLoader2 extends IInterface {
    ImageWrapper createModule(ImageWrapper context, String moduleId, int version, ImageWrapper cookie) throws RemoteException;

    ImageWrapper createModuleVersion(ImageWrapper context, String moduleId, int version, ImageWrapper cookie) throws RemoteException;
}
