package unnamed;

import com.google.android.gms.internal.ads.zzbbd;

import org.json.JSONObject;

/** What an ad request is built from: session identifier, SDK version, ad type and its JSON config. */
public final class AdRequestData {
    public final String identifier;
    public final zzbbd versionInfo;
    public final String adType;
    public final JSONObject config;
    /**
     * isNative is stored separately from adType; nothing here keeps the two consistent.
     */
    public final boolean isNative;

    public AdRequestData(String identifier, zzbbd versionInfo, String adType, JSONObject config, boolean isNative) {
        this.identifier = identifier;
        this.versionInfo = versionInfo;
        this.adType = adType;
        this.config = config;
        this.isNative = isNative;
    }
}
