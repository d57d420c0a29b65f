package unnamed;

import android.net.Uri;

/**
 * Where a package's flags are read from.
 */
public final class FlagFactory {
    public final Uri contentUri;

    public FlagFactory(Uri contentUri) {
        // The content Uri the flags are read from, stored unchecked.
        this.contentUri = contentUri;
    }
}
