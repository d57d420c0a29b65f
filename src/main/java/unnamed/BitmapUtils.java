package unnamed;

import android.graphics.Bitmap;

/** Bitmap helpers (region flags). */
public final class BitmapUtils {
    /** The bitmap scaled to width x height; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // filter true smooths the result. A same-size request may return the source itself.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
