package unnamed;

import android.os.IInterface;

public interface MediaContent extends IInterface {
    float getDuration();

    float getCurrentTime();

    boolean isMuted();

    void setVideoLifecycleCallbacks(MediaView media);

    float getAspectRatio();

    VideoController getVideoController();

    ImageWrapper getImageWrapper();

    void setImageWrapper(ImageWrapper imageWrapper);
}
