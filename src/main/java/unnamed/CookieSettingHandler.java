/*
 * On each event, takes the cookie entry from the event map and stores it in the WebView cookie
 * manager under the URL held by the COOKIE_URL config flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.Map;

public final class CookieSettingHandler implements MapEventListener {
    public final Context context;

    public CookieSettingHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(Map<String, String> map) {
        String str = map.get("cookie");
        if (TextUtils.isEmpty(str)) {
            // A missing or empty cookie value leaves the cookie store untouched.
            return;
        }
        CookieManager cookieManage = AdsContext.instance.webViews.getCookieManager(this.context);
        if (cookieManage == null) {
            return;
        }
        ConfigValue<String> cookieUrlFlag = ConfigFlags.COOKIE_URL;
        cookieManage.setCookie(ClientSingletons.instance.flags.getValue(cookieUrlFlag), str);
    }
}
