package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

/** The web view an ad renders in, as the ads code sees it. */
public interface AdView {
    View getView();

    WebView getWebView();

    /** Sends a named event with its data to the ad's script. */
    void sendEvent(String event, Object data);

    /**
     * Attaches the OMID session the ad reports to.
     */
    void setOmidSession(OmidSession session);

    void applyCustomSetup();

    /**
     * Called once the ad has finished rendering.
     */
    void onRenderComplete();

    MediaPlayer getPlayer();

    /** Resizes the ad to the given size. */
    void applyAdSize(com.google.android.gms.ads.AdSize size);
}
