/*
 * Relays ad lifecycle events to a RemoteAdListener delegate. Every relaying method is synchronized
 * on this instance, matching the GuardedBy rule, so the null check and the call see the same
 * delegate. A null delegate drops the event, and a RemoteException is swallowed so remote failures
 * never reach the caller. The three reward callbacks are empty and unsynchronized.
 */
package unnamed;

import android.os.RemoteException;

import javax.annotation.concurrent.GuardedBy;

public final class ForwardingAdListener implements AdLifecycleListener, AdLoadListener, AdClickListener, ImpressionListener, AdLeftApplicationListener {
    /**
     * A public field guarded by the instance lock: code that assigns it should synchronize on this
     * object.
     */
    @GuardedBy("this")
    public RemoteAdListener delegate;

    @Override
    public final synchronized void onAdFailedToLoad(int i) {
        if (this.delegate != null) {
            // A failed remote call loses only this event; later events are still attempted.
            try {
                this.delegate.onAdFailedToLoad(i);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdLoaded();
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdOpened();
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final synchronized void onAdClicked() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdClicked();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Reward events are not forwarded to the delegate.
     */
    @Override
    public final void onRewarded(RewardInfo rewardInfo, String str, String str2) {
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdLeftApplication();
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final void onRewardedVideoStarted() {
    }

    @Override
    public final synchronized void onAdImpression() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdImpression();
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final synchronized void onAdClosed() {
        if (this.delegate != null) {
            try {
                this.delegate.onAdClosed();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Synchronized so the caller sees the latest delegate assignment.
     */
    public final synchronized RemoteAdListener getDelegate() {
        return this.delegate;
    }
}
