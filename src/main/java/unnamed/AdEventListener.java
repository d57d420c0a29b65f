/*
 * Callback contract for ad events: loading-state changes, request callbacks, typed events,
 * outgoing requests, response info, immersive mode and completion.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhb;

public interface AdEventListener {

    void onChanged(boolean isLoading8, int adId);

    void onCallback(RequestItem requestItem, RequestResult requestResult);

    void onEvent(EventType eventType, Object eventData);

    void onRequest(zzhb adRequestData);

    void onResponse(ResponseInfo adResponseMetadata);

    void setImmersive(boolean immersive);

    void onDone();
}
