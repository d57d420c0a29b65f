/*
 * Declares a generic ad loader that reports loading state and delivers AdT loads to a listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzve;

public interface AdLoader3<AdT> {
    boolean isLoading();

    boolean loadAd(zzve request, String adUnitId, Placeholder placeholder, LoadListener<? super AdT> listener);
}
