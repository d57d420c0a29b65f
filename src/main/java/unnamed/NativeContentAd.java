package unnamed;

import android.os.IInterface;

/** A native content ad, local or in another process. */
public interface NativeContentAd extends IInterface {
}
