package unnamed;

import com.google.android.gms.internal.ads.zzasm;

/**
 * Builds a request future from a request parcel and a placement number.
 */
public interface RequestFactory {
    RequestFuture createRequest(
            zzasm requestParcel, int amsPlacement);

    /** The mediation adapter for a network, set up with its server parameters. */
    Request create(String adapterName, org.json.JSONObject parameters);
}
