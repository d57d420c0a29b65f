package unnamed;

import com.google.android.gms.internal.ads.zzasm;

/** Sends the request to the ad server and gives the ad request of its response. */
public interface AdRequestBuilder extends AsyncTransform<zzasm, AdRequest> {
}
