/*
 * Immutable ImageSource that carries an already loaded Drawable together with its source Uri, a
 * scale factor, a width and a height, all fixed at construction. The getters return those values
 * unchanged, and getImage hands the drawable out through the ImageWrapper type by wrapping it in
 * an ObjectWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class DrawableImage extends ImageSource {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public DrawableImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final ImageWrapper getImage() {
        // Each call wraps the same drawable in a new ObjectWrapper.
        return new ObjectWrapper<>(drawable);
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

}
