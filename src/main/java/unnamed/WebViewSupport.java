package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

/** Web view helpers; getCookieManager gives null where no WebView provider is installed. */
public final class WebViewSupport {
    public CookieManager getCookieManager(Context context) {
        // Throwable is caught because a missing WebView provider can fail with an Error. Callers
        // must handle a null result.
        try {
            return CookieManager.getInstance();
        } catch (Throwable t) {
            Log.w("Ads", "Failed to obtain CookieManager.", t);
            return null;
        }
    }
}
