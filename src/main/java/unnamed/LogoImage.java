package unnamed;

import android.os.IInterface;

/** The logo image of a native ad, passed across a binder. */
public interface LogoImage extends IInterface {
}
