package unnamed;

import com.google.android.gms.internal.ads.zzasm;

/** Ads internals type used by AdRequestMapper. */
public class RequestCall {
    public final zzasm zzasm;

    /**
     * Keeps the given zzasm reference, which is final.
     */
    public RequestCall(zzasm zzasm) {
        this.zzasm = zzasm;
    }
}
