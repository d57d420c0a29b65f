package unnamed;

import android.os.IInterface;

/** An image of a native ad, local or in another process. */
public interface NativeImage extends IInterface {
}
