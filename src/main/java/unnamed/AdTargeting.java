package unnamed;

import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvh;

/** Targeting of one request: the requested size, the request parcel and the native ad options. */
public final class AdTargeting {
    public final zzvh adSize;
    public final zzve adRequestParcel;
    /**
     * Untyped; stored as given.
     */
    public final Object options;

    public AdTargeting(zzvh adSize, zzve adRequestParcel, Object options) {
        this.adSize = adSize;
        this.adRequestParcel = adRequestParcel;
        this.options = options;
    }
}
