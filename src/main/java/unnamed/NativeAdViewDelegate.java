/*
 * Lets a native ad view hand a delegate its asset views, media view, click-confirming view, media
 * content and the native ad itself, and ask for asset views back by name. Views and the ad are
 * passed as ImageWrapper objects. Every call may throw RemoteException because the delegate is
 * reached through a binder.
 */
package unnamed;

import android.os.RemoteException;

/** The delegate of a native ad view, called across a binder (codes in NativeAdViewDelegateStub). */
public interface NativeAdViewDelegate {
    void setAssetView(String name, ImageWrapper view) throws RemoteException;

    ImageWrapper getAssetView(String name) throws RemoteException;

    void setNativeAd(ImageWrapper nativeAd) throws RemoteException;

    void destroy() throws RemoteException;

    void registerAdView(ImageWrapper view, int mode) throws RemoteException;

    void setClickConfirmingView(ImageWrapper view) throws RemoteException;

    void setMediaView(ImageWrapper view) throws RemoteException;

    void setMediaContent(MediaContent mediaContent) throws RemoteException;

    void setDelegateView(ImageWrapper view) throws RemoteException;
}
