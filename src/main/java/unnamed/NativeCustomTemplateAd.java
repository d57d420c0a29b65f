package unnamed;

import android.os.IInterface;

/** A native custom template ad, local or in another process. */
public interface NativeCustomTemplateAd extends IInterface {
}
