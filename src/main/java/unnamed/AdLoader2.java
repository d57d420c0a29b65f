/*
 * Starts an ad load for one fixed ad unit: each call to load passes the request, the count wrapped
 * in an IntConstant and a LoadedAdCallback bound to this loader to the underlying AdLoader3, all
 * under this object's lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzve;

import javax.annotation.concurrent.GuardedBy;

public final class AdLoader2 {
	
    public final String adUnitId;
    @GuardedBy("this")
    public boolean loading;
    public final AdLoader3<LoadedAd> loader;
    @GuardedBy("this")
    public LoadedAd loadedAd;
    
    public AdLoader2(AdLoader3<LoadedAd> loader, String adUnitId){
        super();
        this.loader = loader;
        this.adUnitId = adUnitId;
    }
    
    public final synchronized void load(zzve adReq, int count){
    	
    	// Dropped before each request, so no ad from a previous load stays held.
    	loadedAd = null;	
    	
    	IntConstant requestParams = new IntConstant(count);    	
    	LoadedAdCallback listener = new LoadedAdCallback(this);
    	
    	loader.loadAd(adReq, adUnitId, requestParams, listener);
    	
    }
}
