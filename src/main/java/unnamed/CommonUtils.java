package unnamed;

import android.os.Parcel;

/**
 * Small helpers shared by the binder proxies.
 */
public final class CommonUtils {
    private CommonUtils() {}

    /** Reads an object wrapper from the reply and recycles it. */
    public static ImageWrapper readImageWrapper(Parcel reply) {
        ImageWrapper wrapper = ImageWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled here, so the caller must not read or recycle it again.
        reply.recycle();
        return wrapper;
    }
}
