package unnamed;

import com.quasato.RADYO.AsyncImageView;

public class DescriptionUpdater implements ImageLoadListener {

    public final StationView stationView;

    public DescriptionUpdater(StationView container) {
        this.stationView = container;
    }

    @Override
    public void onImageLoaded(AsyncImageView imageView) {
        // Any missing link in the chain clears the description instead of setting it.
        if (this.stationView.detailView != null && this.stationView.detailView.station != null && this.stationView.detailView.station.description != null) {
            this.stationView.setDescription(this.stationView.detailView.station.description);
        } else {
            // Assumes detailView is not null here; a null detailView throws NullPointerException.
            this.stationView.detailView.setDescription("");
        }

        this.stationView.contentView.refreshDrawableState();
    }

    @Override
    public void onImageFailed(AsyncImageView imageView) {
        this.stationView.detailView.setDescription("");
    }
}
