/*
 * Abstract base for ad views built from a ServiceHolderBuilder. Subclasses supply the ad view, its
 * icon and main images, a VideoController, a view type, the filling of a root layout from an ad,
 * and release.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzvh;

public abstract class BaseAdView extends ServiceHolder {
    public BaseAdView(ServiceHolderBuilder params)
    {
        super(params);
    }

    public abstract VideoController getNativeAd();

	public abstract int getViewType();

    public abstract AdImage getIconImage();

	public abstract View getAdView();

	public abstract AdImage getMainImage();

	public abstract void populateAdView(ViewGroup rootLayout, zzvh ad);

    public abstract void release2();
}
