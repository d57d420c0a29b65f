/*
 * Reads an app-install ad's assets: headline, body, icon, images, logo, star rating, price, store,
 * advertiser and AdChoices icon. It also reports impressions, clicks and touch events, each
 * described by a Bundle, and gives access to the ad's video controller, media view and extras.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/** A native app-install ad as served across a binder (see NativeAppInstallAdStub). */
public interface NativeAppInstallAd {
    ImageWrapper getIcon();

    String getHeadline();

    List getImages();

    String getBody();

    LogoImage getLogoImage();

    String getCallToAction();

    double getStarRating();

    String getPrice();

    String getStore();

    Bundle getExtras();

    void destroy();

    VideoController getVideoController();

    void recordImpression(Bundle bundle);

    boolean performClick(Bundle bundle);

    void reportTouchEvent(Bundle bundle);

    MediaView getMediaView();

    ImageWrapper getAdChoicesIcon();

    String getAdvertiser();
}
