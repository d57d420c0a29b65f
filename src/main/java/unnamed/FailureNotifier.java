/*
 * Reads the listener while holding the holder's lock, then calls it after the lock is released, so
 * the callback never runs while the lock is held. When no listener is set, nothing happens.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuy;

/** Tells the loader's current listener that the load failed, with the error's code. */
public final class FailureNotifier implements Runnable {
    public final NativeAdLoadCallback callback;
    public final zzuy error;

    public FailureNotifier(NativeAdLoadCallback callback, zzuy error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        ListenerHolder<AdLoadListener> holder = callback.loader.state.listenerHolder;
        AdLoadListener listener;
        synchronized (holder) {
            listener = holder.listener;
        }
        if (listener != null) {
            listener.onAdFailedToLoad(error.b);
        }
    }
}
