/*
 * Sends a banner request to a mediation adapter stored in a CacheEntry, then turns the loaded
 * adapter into a rendered ad. requestAd picks an ad size and calls the adapter's load method,
 * which reports through the entry's listener. loadAd builds a renderer component from the
 * LoaderFactory, gives it the adapter's view, and points the entry's listener at the component's
 * AdapterListener. Both methods cast cacheEntry.adapter to Request and cacheEntry.listener to a
 * listener type, so other types throw ClassCastException.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzbbd;
import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvh;

import java.util.concurrent.Executor;

public final class AdRequestHandler implements AdLoader {
  public final Context context;
  public final zzbbd clientConfig;
  public final LoaderFactory loaderFactory;
  public final Executor executor;

  public AdRequestHandler(Context context, zzbbd clientConfig, LoaderFactory loaderFactory, Executor executor) {
    this.context = context;
    this.clientConfig = clientConfig;
    this.loaderFactory = loaderFactory;
    this.executor = executor;
  }

  /**
   * The ViewModule takes its size from the first entry of adConfig.adSizes, so an empty size list
   * throws IndexOutOfBoundsException. The value returned is whatever the component's getAd yields.
   */
  @Override
  public final Object loadAd(AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) throws zzdlg {
    LoaderFactory factory = this.loaderFactory;
    String entry = cacheEntry.adapterName;

    StringModule module = new StringModule(adRequest, adConfig, entry);
    View view = ((Request) cacheEntry.adapter).getView();
    Request request = (Request) cacheEntry.adapter;
    RequestViewSupplier provider = new RequestViewSupplier(request);
    AdSizeInfo adItem = adConfig.adSizes.get(0);
    // The component must be a ComponentImpl, because its view holder is handed the adapter's view
    // next.
    ListenerBase factory2 = factory.createAdRenderer(module, new ViewModule(view, null, provider, adItem));
    ((ComponentImpl) factory2).viewHolderProvider.get().setView(((Request) cacheEntry.adapter).getView());
    ListenerSet<RequestListener> adsProviderFuture = factory2.getListenerSet();
    Request request1 = (Request) cacheEntry.adapter;
    adsProviderFuture.addListener(new RequestListener(request1), executor);
    ListenerHolder callback2 = (ListenerHolder) cacheEntry.listener;
    AdapterListener callback3 = factory2.getAdapterListener();
    // Assigning under the holder's own lock makes the new AdapterListener visible to other code
    // that synchronizes on the same holder.
    synchronized (callback2) {
      callback2.listener = callback3;
    }
    return factory2.getAd();
  }

  /**
   * When the targeting size's o is set, builds an inline AdSize with width f, height 0 and
   * maxHeight c; otherwise Preconditions2.buildAdSize derives one from adConfig.adSizes.
   */
  @Override
  public final void requestAd(AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) {
    try {
      zzvh requestedSize = adRequest.request.targeting.adSize;
      zzvh adSize;
      if (requestedSize.o) {
        Context context = this.context;
        int width = requestedSize.f;
        int maxHeight = requestedSize.c;
        AdSize sizeSpec = new AdSize(width, 0);
        sizeSpec.inline = true;
        sizeSpec.maxHeight = maxHeight;
        adSize = new zzvh(context, sizeSpec);
      } else {
        adSize = Preconditions2.buildAdSize(this.context, adConfig.adSizes);
      }
      // Below 4100000 the adapter gets loadBanner without extras; otherwise loadBannerWithParams
      // also gets adConfig.extras as JSON.
      if (this.clientConfig.d < 4100000) {
        Request request = (Request) cacheEntry.adapter;
        Context context = this.context;
        zzve clientConfig = adRequest.request.targeting.adRequestParcel;
        String adString = adConfig.serverParams.toString();
        MediationListener sessionManager = (MediationListener) cacheEntry.listener;
        try {
          request.adapter.loadBanner(new ObjectWrapper<>(context), adSize, clientConfig, adString, sessionManager);
          return;
        } catch (Throwable t) {
          throw new zzdlg(t);
        }
      }
      Request request = (Request) cacheEntry.adapter;
      Context context = this.context;
      zzve clientConfig = adRequest.request.targeting.adRequestParcel;
      String adString = adConfig.serverParams.toString();
      String suffix = JsonUtil.toJsonString(adConfig.extras);
      MediationListener sessionManager = (MediationListener) cacheEntry.listener;
      try {
        request.adapter.loadBannerWithParams(new ObjectWrapper<>(context), adSize, clientConfig, adString, suffix, sessionManager);
        return;
      } catch (Throwable t) {
        throw new zzdlg(t);
      }
    } catch (Throwable thrown) {
      // rethrow throws the caught Throwable unchanged, including the zzdlg wrappers, although
      // requestAd declares no checked exception.
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
