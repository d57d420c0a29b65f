/*
 * Builds a new AdRequestData on each get call by resolving the four lazy inputs in order. The
 * request is marked native when the ad type string equals "native". The identifier comes from a
 * static AdUtils call, not from any injected input.
 */
package unnamed;

import dagger.Lazy;
import com.google.android.gms.internal.ads.zzbbd;

import org.json.JSONObject;

public final class AdDataFactory implements Provider2 {

  public final Lazy<AdConfig> adConfig;
  public final Lazy<zzbbd> requestInfo;
  public final Lazy<JSONObject> jsonConfig;
  public final Lazy<String> adType;

  public AdDataFactory(
      Lazy<AdConfig> adConfig,
      Lazy<zzbbd> requestInfo,
      Lazy<JSONObject> gmaSdk,
      Lazy<String> adString) {
    this.adConfig = adConfig;
    this.requestInfo = requestInfo;
    this.jsonConfig = gmaSdk;
    this.adType = adString;
  }

  @Override
  public final Object get() {
    AdConfig adConfig = this.adConfig.get();
    zzbbd req = requestInfo.get();
    JSONObject jsonConfig = this.jsonConfig.get();
    String adType = this.adType.get();
    // Calling equals on the literal means a null ad type yields false instead of throwing.
    boolean isNative = "native".equals(adType);
    AdUtils utils = AdsContext.instance.utils;

    AdRequestData data =
        new AdRequestData(
            AdUtils.getIdentifier(),
            req,
            adType,
            jsonConfig,
            isNative);
    Preconditions2.checkNotNull(data, "Cannot return null from a non-@Nullable @Provides method");
    return data;
  }
}
