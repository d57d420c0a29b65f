/*
 * Carries request details in one of two disjoint shapes. The context constructor leaves every size
 * and screen field at null, false or zero. The size constructor leaves context null. The strings
 * adUnitId, sdkVersion, responseData and bodyText are mutable and neither constructor sets them,
 * so they stay null until a caller assigns them.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzvh;

/**
 * Request information: either built for a context from a server response (ad unit, SDK version,
 * response data and body) or from the requested sizes and the screen.
 */
public final class AdRequestInfo {
    public final Context context;
    public String adUnitId;
    public String sdkVersion;
    public String responseData;
    public String bodyText;

    public final zzvh size;
    public final String adSize;
    public final boolean isFluid;
    public final String allowedSizeSpecs;
    public final float density;
    public final int screenWidthPixels;
    public final int screenHeightPixels;
    public final String screenTraits;
    public final Object nativeOptions;

    /**
     * Zero density and zero screen pixels here mean no screen data was given, not a real screen.
     */
    public AdRequestInfo(Context context) {
        this.context = context;
        this.size = null;
        this.adSize = null;
        this.isFluid = false;
        this.allowedSizeSpecs = null;
        this.density = 0.0f;
        this.screenWidthPixels = 0;
        this.screenHeightPixels = 0;
        this.screenTraits = null;
        this.nativeOptions = null;
    }

    /**
     * Stores the size and screen data as given; context stays null, so a caller needing a Context
     * must use the other constructor.
     */
    public AdRequestInfo(zzvh size, String adSize, boolean isFluid, String allowedSizeSpecs, float density,
            int screenWidthPixels, int screenHeightPixels, String screenTraits, Object nativeOptions) {
        this.context = null;
        this.size = size;
        this.adSize = adSize;
        this.isFluid = isFluid;
        this.allowedSizeSpecs = allowedSizeSpecs;
        this.density = density;
        this.screenWidthPixels = screenWidthPixels;
        this.screenHeightPixels = screenHeightPixels;
        this.screenTraits = screenTraits;
        this.nativeOptions = nativeOptions;
    }
}
