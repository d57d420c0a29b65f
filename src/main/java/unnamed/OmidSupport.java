package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Open Measurement support. No measurement SDK is bundled, so no context is compatible and no
 * session is created.
 */
public final class OmidSupport {
    public boolean isOmidCompatible(Context context) {
        return false;
    }

    /**
     * Always null; check isOmidCompatible first, which is always false.
     */
    public OmidSession createAdSession(String apiVersion, WebView webView, String vendorKey, String sessionType,
            String mediaType, String customReferenceData) {
        return null;
    }

    /**
     * The session must not be null, or this throws NullPointerException.
     */
    public void registerAdView(OmidSession session, View view) {
        session.adView = view;
    }

    public void startSession(OmidSession session) {
        session.started = true;
    }
}
