/*
 * A Runnable that sends the renderer's ad format and its context, wrapped in ObjectWrapper, to the
 * request interface of the ad callbacks. A null interface makes it do nothing, and a
 * RemoteException is swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RemoteSetupTask implements Runnable {

    public final NativeVideoAdRenderer renderer;

    public RemoteSetupTask(NativeVideoAdRenderer nativeVideoAdRenderer) {
        this.renderer = nativeVideoAdRenderer;
    }

    @Override
    public final void run() {
        Context context = this.renderer.context;
        AdRequestInterface adRequestInterface = this.renderer.adCallbacks.requestInterface;
        if (adRequestInterface != null) {
            try {
                AdRequestInterface adRequestInterface2 = adRequestInterface;
                if (false) {
                    throw new RemoteException();
                }
                adRequestInterface2.sendRequestResult(this.renderer.adFormatProvider.get(), new ObjectWrapper<>(context));
            } catch (RemoteException e) {
            }
        }
    }
}
