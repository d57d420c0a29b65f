package unnamed;

import android.os.IInterface;

/** The listener told of media content changes, passed across a binder. */
public interface MediaView extends IInterface {
}
