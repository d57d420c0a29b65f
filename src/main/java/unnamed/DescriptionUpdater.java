/*
 * Reacts to the station image finishing: on success it sets the station's description text, or an
 * empty one, and refreshes the content layout's drawable state. On failure it only clears the
 * description.
 */
package unnamed;

import com.quasato.RADYO.AsyncImageView;
import com.quasato.RADYO.RDYStationButton;

public class DescriptionUpdater implements FinishedLoadingListener {

    public final RDYStationButton stationView;

    public DescriptionUpdater(RDYStationButton container) {
        this.stationView = container;
    }

    @Override
    public void onLoadingFinished(AsyncImageView imageView) {
        // Each link in self.station.description is checked for null, so a missing station or
        // description falls back to an empty string.
        if (this.stationView.self != null && this.stationView.self.station != null && this.stationView.self.station.description != null) {
            this.stationView.setDescription(this.stationView.self.station.description);
        } else {
            this.stationView.self.setDescription("");
        }

        this.stationView.contentLayout.refreshDrawableState();
    }

    @Override
    public void onLoadingFailed(AsyncImageView imageView) {
        this.stationView.self.setDescription("");
    }
}
