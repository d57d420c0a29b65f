/*
 * Contract for one native ad session. It covers the activity-style lifecycle with state save and
 * restore, linking the ad's views with name-keyed maps of clickable and non-clickable assets,
 * forwarding touches, clicks, impressions and events, and attaching ad, video and native
 * listeners.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface NativeAdSession {
    boolean restoreState(Bundle state);

    void clearHandlers();

    /**
     * Asset views are held in WeakReference maps keyed by string, so the session does not keep
     * them from being collected.
     */
    void registerViews(View view, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, View.OnTouchListener touchListener, View.OnClickListener clickListener);

    void resume();

    void onStart();

    boolean isReady();

    void onCreate(Bundle state);

    void unregisterView(View view);

    void setAdEventListener(AdEventListener listener);

    void setVideoListener(VideoListener listener);

    void forwardTouch(View view, MotionEvent event, View target);

    void onSaveState(Bundle state);

    void attachOverlay(View view, Map<String, WeakReference<View>> views);

    void setNativeAdListener(NativeAdListener listener);

    void recordEvent(String event);

    void pause();

    void trackImpression(View view, View container, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, boolean flag);

    void prepareClickable(View view, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews);

    void setClickable(View view, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, boolean clickable);

    void stop();

    void destroy();
}
