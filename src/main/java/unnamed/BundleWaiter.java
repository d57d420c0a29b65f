/*
 * Hands a single Bundle from a callback thread to a waiting thread. onBundle stores the bundle and
 * sets ready under the bundleRef monitor, then notifies; awaitBundle waits on that same monitor
 * until notified or timed out. Either side may run first.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleWaiter extends BundleCallbackStub {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    public boolean ready;

    /**
     * Returns null for a null bundle or a missing entry; a value of the wrong type rethrows the
     * ClassCastException.
     */
    public static <T> T getValue(Bundle bundle, Class<T> expectedType) {
        if (bundle == null) {
            return null;
        } else {
            Object obj = bundle.get("");
            if (obj == null) {
                return null;
            } else {
                try {
                    return expectedType.cast(obj);
                } catch (ClassCastException e) {
                    String expected = expectedType.getCanonicalName();
                    String received = obj.getClass().getCanonicalName();
                    String.format("Unexpected object type. Expected, Received".concat(""), expected, received);
                    throw e;
                }
            }
        }
    }

    /**
     * Returns at once if onBundle already ran; otherwise waits up to timeout milliseconds, where 0
     * means wait until notified.
     */
    public final Bundle awaitBundle(long timeout) {
        synchronized(this.bundleRef) {
            if (!this.ready) {
                try {
                    // If the wait times out with no bundle stored, the get below returns null.
                    this.bundleRef.wait(timeout);
                } catch (InterruptedException e) {
                    // An interrupted wait gives up and reports null instead of propagating the
                    // interrupt.
                    return null;
                }
            }

            return this.bundleRef.get();
        }
    }

    /**
     * Combines the wait with a String-typed read, so a timeout or missing value both yield null.
     */
    public final String awaitString(long timeout) {
        Bundle b = this.awaitBundle(timeout);
        return getValue(b, String.class);
    }

    @Override
    public final void onBundle(Bundle bundle) {
        // Storing and flagging under the same lock the waiter uses keeps the ready check and the
        // wait from missing this notification.
        synchronized(this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.ready = true;
            } finally {
                // Runs in finally so a waiter is woken even if storing throws; notify wakes only
                // one waiting thread.
                this.bundleRef.notify();
            }
        }
    }
}
