/*
 * Turns a server response into an AdRequestInfo for the stored context. It copies the response
 * data, the body's string form, field b of the zzbbd config as sdkVersion, and the ad unit id from
 * the request context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbd;

public final class SignalRequestBuilder implements ResultTransform {
    public final Context context;
    public final zzbbd adConfig;
    public final AdRequestContext configHolder;

    public SignalRequestBuilder(Context context, zzbbd adConfig, AdRequestContext configHolder) {
        this.context = context;
        this.adConfig = adConfig;
        this.configHolder = configHolder;
    }

    @Override
    public final Object apply(Object obj) {
        Context context = this.context;
        zzbbd versionInfo = this.adConfig;
        AdRequestContext requestContext = this.configHolder;
        ServerResponse response = (ServerResponse) obj;
        AdRequestInfo info = new AdRequestInfo(context);
        info.responseData = response.data;
        // A null response body makes toString throw NullPointerException.
        String bodyText = response.body.toString();
        info.bodyText = bodyText;
        info.sdkVersion = versionInfo.b;
        info.adUnitId = requestContext.adUnitId;
        return info;
    }
}
