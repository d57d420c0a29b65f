/*
 * Adapts a remote app-install ad source to NativeAdBase. The constructor reads the images, icon
 * and attribution from the delegate once, each step in its own try block, so a RemoteException
 * skips only that step and construction still completes. Images become NativeImageEntry objects,
 * and the icon, when present, becomes mainImage. The video controller and star rating are read
 * from the delegate on every call and come back as null when the remote call fails.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapper extends NativeAdBase {
    public final List<NativeAdBase.Image> images = new ArrayList<>();
    public final VideoControllerState helper = new VideoControllerState();
    public final AppInstallAdSource delegate;
    public final NativeImageEntry mainImage;

    public NativeAdWrapper(AppInstallAdSource delegate) {
        this.delegate = delegate;
        NativeImageEntry iconEntry = null;
        try {
            List imageList = this.delegate.getImages();
            if (imageList != null) {
                for (Object next : imageList) {
                    NativeImage image;
                    // Entries that are not binders are skipped; a binder whose local interface
                    // already is a NativeImage is used directly, and any other binder is wrapped
                    // in a NativeImageProxy.
                    if (next instanceof IBinder) {
                        IBinder iBinder = (IBinder) next;
                        if (iBinder != null) {
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            image = queryLocalInterface instanceof NativeImage ? (NativeImage) queryLocalInterface : new NativeImageProxy(iBinder);
                        } else {
                            image = null;
                        }
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        this.images.add(new NativeImageEntry(image));
                    }
                }
            }
        } catch (RemoteException e) {
        }
        try {
            NativeImage iconImage = this.delegate.getIcon();
            if (iconImage != null) {
                iconEntry = new NativeImageEntry(iconImage);
            }
        } catch (RemoteException e2) {
        }
        this.mainImage = iconEntry;
        try {
            if (this.delegate.getAttribution() != null) {
                new AttributionInfo(this.delegate.getAttribution());
            }
        } catch (RemoteException e3) {
        }
    }

    @Override
    public final Object getVideoController() {
        try {
            return this.delegate.getVideoController();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public final Double getStarRating() {
        try {
            double rating = this.delegate.getStarRating();
            // The delegate reports -1.0 for no rating, so -1.0 yields null while 4.5 yields 4.5.
            return rating == -1.0d ? null : Double.valueOf(rating);
        } catch (RemoteException e) {
            return null;
        }
    }
}
