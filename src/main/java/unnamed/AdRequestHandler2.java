/*
 * Starts an ad load through a mediation adapter held in a cache entry, and builds the ad component
 * whose future carries the result. requestAd asks the adapter whether it is initialized. If it is
 * not, requestAd registers a ComponentHolder callback on the entry's ResultHolder2 and asks the
 * adapter to initialize. Otherwise it loads at once through loadAdFromAdapter. loadAd creates the
 * component, attaches an adapter load listener and stores an AdEventForwarder on the same
 * ResultHolder2. Both methods lock that holder while they write its fields.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzve;

import java.util.concurrent.Executor;

public final class AdRequestHandler2 implements AdLoader {
    public final Executor executor;
    public final AdComponentProvider adLoader;
    public final Context context;

    public AdRequestHandler2(Context context, Executor executor, AdComponentProvider adLoader) {
        this.context = context;
        this.executor = executor;
        this.adLoader = adLoader;
    }


    @Override
    public final void requestAd(AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) {
        try {
            Request request = (Request) cacheEntry.adapter;
            boolean initialized;
            try {
                // Any failure from the adapter call is wrapped in zzdlg, and the outer catch
                // passes it on unchanged.
                initialized = request.adapter.isInitialized();
            } catch (Throwable error) {
                throw new zzdlg(error);
            }

            if (!initialized) {
                // The callback is stored before initialize is called, so it is already in place
                // whenever the holder is notified.
                ComponentHolder callback = new ComponentHolder(this, adRequest, adConfig, cacheEntry);
                ResultHolder2 result = (ResultHolder2) cacheEntry.listener;
                // The holder is locked while its field is written, the same way loadAd locks it
                // when it sets the forwarder.
                synchronized(result) {
                    result.initListener = callback;
                }

                Request request2 = (Request) cacheEntry.adapter;
                Context activiy = context;
                zzve zzve = adRequest.request.targeting.adRequestParcel;
                MediationListener resultHolder  = (MediationListener) cacheEntry.listener;
                String settings = adConfig.settings.toString();
                try {
                    // The adapter gets the context wrapped in an ObjectWrapper, the request
                    // parcel, a null argument, the entry's listener and the config settings as a
                    // string.
                    request2.adapter.initialize(new ObjectWrapper<>(activiy), zzve, null, resultHolder, settings);
                } catch (Throwable error) {
                    throw new zzdlg(error);
                }
            } else {
                loadAdFromAdapter(adRequest, adConfig, cacheEntry);
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables both leave this method as they are, without another
            // wrapper.
            throw rethrow(thrown);
        }
    }


    /**
     * Hands the request parcel and the settings string to the adapter's loadAd. Any exception
     * raised while loading is caught below, so the caller always sees a normal return.
     */
    public static void loadAdFromAdapter(AdRequest request, AdConfig config,CacheEntry<Request, ResultHolder2> entry) {
            try {
                Request request2 = (Request) entry.adapter;
                zzve zzve = request.request.targeting.adRequestParcel;
                String settings = config.settings.toString();
                try {
                    request2.adapter.loadAd(zzve,settings);
                } catch (Throwable error) {
                    throw new zzdlg(error);
                }
            } catch (Exception e) {
            String name = String.valueOf(entry.adapterName);
            // String.valueOf turns a null name into the text "null", so only a genuinely empty
            // name takes the second branch.
            if (name.length() != 0) {
                "Fail to load ad from adapter ".concat(name);
            } else {
                new String("Fail to load ad from adapter ");
            }
        }

    }

    @Override
    public final Object loadAd(AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) {
        // The module carries the request, the config and the adapter name, and the component is
        // built from it plus an AdapterModule over the entry.
        StringModule g = new StringModule(adRequest, adConfig, (String) cacheEntry.adapterName);
        AdComponent component = adLoader.createComponent(g,new ComponentModule(new AdapterModule(cacheEntry)));
        // Load events from the component reach the adapter's listener on this handler's executor.
        component.loadEvents().addListener(new AdapterLoadListener((Request) cacheEntry.adapter), executor);
        // The cast assumes the provider returns AdComponentImpl; that class gives access to the
        // three listener providers read next.
        AdComponentImpl fdHolder = (AdComponentImpl)component;
        ConnectionListeners con = fdHolder.connectionListenersProvider.get();
        ContentListeners ctConfig = fdHolder.contentListenersProvider.get();
        MainListeners mainConfig = fdHolder.mainListenersProvider.get();
        VideoListeners vConfig = component.videoListeners();
         // forward the adapter's events to the component's listeners
        AdEventForwarder c = new AdEventForwarder(mainConfig,ctConfig,con,vConfig);
        ResultHolder2 resultHolder = (ResultHolder2) cacheEntry.listener;
        synchronized(resultHolder) {
            // The forwarder is stored under the holder's lock before the future is returned.
            resultHolder.eventForwarder = c;
        }
        return component.adFuture();
    }

    /**
     * Because of erasure, T is never checked, so the given Throwable is thrown as it is; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
