/*
 * Declares loading an ad of type AdT from an integer source and a request string into an AdFuture.
 */
package unnamed;

public interface AdRequestLoader<AdT> {
    AdFuture<AdT> loadAd(int adSource, String adRequest);
}
