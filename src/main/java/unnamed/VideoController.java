package unnamed;

import android.os.IInterface;

/** The video controller of an ad, passed across a binder. */
public interface VideoController extends IInterface {
}
