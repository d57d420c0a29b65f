/*
 * Android binder interface through which PlayerServiceCallbacks are registered.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void registerCallback(PlayerServiceCallbacks playerServiceCallbacks);
}
