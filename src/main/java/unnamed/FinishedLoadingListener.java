package unnamed;

import com.quasato.RADYO.AsyncImageView;

/** Hears when an AsyncImageView has shown its image, or failed to. */
public interface FinishedLoadingListener {
    /**
     * Called with the view whose image loaded; failures go to onLoadingFailed.
     */
    void onLoadingFinished(AsyncImageView view);

    void onLoadingFailed(AsyncImageView view);
}
