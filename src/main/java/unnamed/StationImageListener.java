/*
 * Updates a station button's caption after its image loads: success clears the caption and failure
 * shows the station name. Both paths go through the button's weak self-reference and do nothing
 * when that reference is null or cleared.
 */
package unnamed;

import com.quasato.RADYO.AsyncImageView;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RDYStationButton;

import java.lang.ref.WeakReference;

public class StationImageListener implements FinishedLoadingListener {

    public final RDYStationButton button;

    public StationImageListener(RDYStationButton button) {
        this.button = button;
    }

    @Override
    public void onLoadingFinished(AsyncImageView asyncImageView) {
        // Read through the weak reference, so a button that has already been collected is left
        // alone.
        WeakReference<RDYStationButton> selfRef = button.selfRef;
        RDYStationButton b = selfRef != null ? selfRef.get() : null;
        if (b != null) {
            b.setDescription("");
        }
    }

    @Override
    public void onLoadingFailed(AsyncImageView asyncImageView) {
        WeakReference<RDYStationButton> selfRef = button.selfRef;
        RDYStationButton b = selfRef != null ? selfRef.get() : null;
        // The station name comes from the strongly held button field, while the view being updated
        // is the one from the weak reference.
        if (b != null) {
            b.setDescription(button.self.station.name);
            // On failure, the caption becomes the station name and the image view shows the
            // empty_quad_back drawable.
            b.imageView.setImageDrawable(button.getResources().getDrawable(R.drawable.empty_quad_back));
            b.imageView.refreshDrawableState();
        }
    }
}
