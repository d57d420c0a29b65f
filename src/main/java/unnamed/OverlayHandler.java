/*
 * Adapts a ViewListener to the OverlayHandlerBase callbacks. It returns the fixed title and
 * subtitle, unwraps the ImageWrapper into a View for onViewReady, and maps a click to onStarted
 * and a dismissal to onStopped.
 */
package unnamed;

import android.view.View;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class OverlayHandler extends OverlayHandlerBase {
    public final ViewListener listener;
    public final String title;
    public final String subtitle;

    public OverlayHandler(ViewListener listener, String title, String subtitle) {
        this.listener = listener;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final void attachView(ImageWrapper imageView) {
        // A null wrapper is ignored and the listener is not called.
        if (imageView == null) {
            return;
        }
        // The unwrapped object is cast to View, so any other type throws ClassCastException.
        View view = (View) ObjectWrapper.unwrap(imageView);
        listener.onViewReady(view);
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void notifyClicked() {
        listener.onStarted();
    }

    @Override
    public final void notifyDismissed() {
        listener.onStopped();
    }
}
