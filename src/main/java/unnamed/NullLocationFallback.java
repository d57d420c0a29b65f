package unnamed;

import android.location.Location;

/** Gives no location when fetching one failed. */
public final class NullLocationFallback implements ResultTransform<Throwable, Location> {
    public static final NullLocationFallback INSTANCE = new NullLocationFallback();

    @Override
    public Location apply(Throwable failure) {
        // Every failure becomes a null location, so callers must handle null.
        return null;
    }
}
