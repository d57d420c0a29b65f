package unnamed;

import com.google.android.gms.internal.ads.zzasm;

/**
 * Builds a request future from a request parcel and a placement number.
 */
public interface RequestFactory {
    RequestFuture createRequest(
            zzasm requestParcel, int amsPlacement);
}
