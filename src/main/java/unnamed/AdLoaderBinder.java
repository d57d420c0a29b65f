/*
 * Binder-side ad loader that forwards load requests to an AdLoader2 and reads the adapter name and
 * loading state back from it. The constructor puts the listener into the ListenerHolder of a new
 * LoaderState, then gives that same state to a NativeAdLoader, so the loader and this binder share
 * one holder. The query methods lock this binder first and then the delegate.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzve;

public final class AdLoaderBinder extends AdLoaderStub {
  public final AdLoader2 delegate;

  public AdLoaderBinder(Context context, AdComponent adComponent, LoaderConfig loaderConfig, AdListenerSource listenerSource, AdLoadListener listener) {
    LoaderState state = new LoaderState(listenerSource);
    ListenerHolder holder = state.listenerHolder;
    // The listener is written under the holder's own lock, so any thread that later reads it under
    // that lock sees it.
    synchronized (holder) {
      holder.listener = listener;
    }
    this.delegate = new AdLoader2(new NativeAdLoader(adComponent, context, state, loaderConfig), loaderConfig.format);
  }

  @Override
  public final synchronized void loadAds(zzve request, int count) {
    this.delegate.load(request, count);
  }

  @Override
  public final synchronized String getAdapterName() {
    AdLoader2 loader = this.delegate;
    String name;
    synchronized (loader) {
      name = null;
      try {
        if (loader.adapter != null) {
          name = loader.adapter.getAdapterName();
        }
      } catch (RemoteException e) {
        // A failed remote call is only logged, so callers get null both when no adapter is set and
        // when the call fails.
        Preconditions2.logError("#007 Could not call remote method.", e);
      }
    }
    return name;
  }

  @Override
  public final synchronized String getCurrentAdapterName() {
    AdLoader2 loader = this.delegate;
    String name;
    synchronized (loader) {
      name = null;
      try {
        if (loader.adapter != null) {
          name = loader.adapter.getAdapterName();
        }
      } catch (RemoteException e) {
        Preconditions2.logError("#007 Could not call remote method.", e);
      }
    }
    return name;
  }

  @Override
  public final void loadAd(zzve request) {
    // A single-ad load is a load with a count of one.
    this.delegate.load(request, 1);
  }

  @Override
  public final synchronized boolean isLoading() {
    AdLoader2 loader = this.delegate;
    boolean loading;
    synchronized (loader) {
      loading = loader.loader.isLoading();
    }
    return loading;
  }
}
