package unnamed;

import android.net.Uri;

/** An image of a native ad: its URI, the wrapped drawable, its scale and size. */
public abstract class ImageSource {
    public abstract Uri getUri();

    public abstract ImageWrapper getImage();

    /**
     * The scale and both sizes are given alongside the image; nothing here ties them to the
     * drawable's own size.
     */
    public abstract double getScale();

    public abstract int getWidth();

    public abstract int getHeight();
}
