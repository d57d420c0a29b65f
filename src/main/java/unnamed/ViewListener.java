package unnamed;

import android.view.View;

/** Told when an ad view starts, is ready and stops. */
public interface ViewListener {
    /**
     * The three callbacks follow the ad view's start, readiness and stop.
     */
    void onStarted();

    void onViewReady(View view);

    void onStopped();
}
