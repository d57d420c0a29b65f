/*
 * Receives binder transactions for a native app install ad. Each transaction code becomes a call
 * on one of NativeAppInstallAd's abstract getters or actions, and the result is written into the
 * reply parcel. Subclasses supply the ad data, and this stub only marshals it. Codes 2 through 19
 * are handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

/**
 * Binder stub that dispatches incoming transactions for a native app install ad.
 */
public abstract class NativeAppInstallAdStub extends BinderStub implements NativeAppInstallAd {

    public NativeAppInstallAdStub() {
        // Hands BinderStub the interface descriptor that identifies which interface these
        // transaction codes belong to.
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // This one local holds the result for every string-returning code, not only the headline:
        // body, call to action, price, store and advertiser all reuse it.
        String headline;
        List images;
        Bundle extras;
        double starRating;
        switch (code) {
            case 2:
                ImageWrapper icon = getIcon();
                reply.writeNoException();
                // Objects go through ParcelUtils rather than being written directly. The icon,
                // logo, video controller, media view and AdChoices icon are all written this way.
                ParcelUtils.writeParcelable(reply, icon);
                return true;
            case 3:
                headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 4:
                images = getImages();
                reply.writeNoException();
                // The images list is written with Parcel's generic writeList.
                reply.writeList(images);
                return true;
            case 5:
                headline = getBody();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 6:
                LogoImage logoImage = getLogoImage();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, logoImage);
                return true;
            case 7:
                headline = getCallToAction();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 8:
                starRating = getStarRating();
                reply.writeNoException();
                reply.writeDouble(starRating);
                return true;
            case 9:
                headline = getPrice();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 10:
                headline = getStore();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 11:
                extras = getExtras();
                reply.writeNoException();
                ParcelUtils.writeBundle(reply, extras);
                return true;
            case 12:
                // Destroy and the three Bundle-taking actions (codes 14 to 16) write only the
                // no-exception header, with no payload after it.
                destroy();
                reply.writeNoException();
                return true;
            case 13:
                VideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, videoController);
                return true;
            case 14:
                // Reads the single Bundle argument from the incoming data parcel using
                // Bundle.CREATOR; codes 15 and 16 read their argument the same way.
                recordImpression(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 15:
                boolean performClick = performClick(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                // A boolean travels as an int. For example, a click that performClick accepts is
                // written as 1, and a rejected one as 0.
                reply.writeInt(performClick ? 1 : 0);
                return true;
            case 16:
                reportTouchEvent(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 17:
                MediaView mediaView = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, mediaView);
                return true;
            case 18:
                ImageWrapper adChoicesIcon = getAdChoicesIcon();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, adChoicesIcon);
                return true;
            case 19:
                headline = getAdvertiser();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            // Any code outside 2 to 19 is left unhandled, and the method returns false.
            default:
                return false;
        }
    }
}
