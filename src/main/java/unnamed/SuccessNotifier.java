/*
 * Runnable that reports a finished ad load: it reads the listener currently held by the callback's
 * loader state and calls its onAdLoaded, and does nothing when no listener is set.
 */
package unnamed;

/** Tells the loader's current listener that the ad loaded. */
public final class SuccessNotifier implements Runnable {
    public final NativeAdLoadCallback callback;

    public SuccessNotifier(NativeAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ListenerHolder<AdLoadListener> holder = callback.loader.state.listenerHolder;
        AdLoadListener listener;
        // The listener is read under the holder's lock, and the call is made after the lock is
        // released, so listener code never runs while holding it.
        synchronized (holder) {
            listener = holder.listener;
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
