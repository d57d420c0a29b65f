package unnamed;

import android.content.Context;
import android.view.View;

/** Makes the view slot an ad is shown in inside a container. */
public interface SlotProvider {
    ScopedView provide(Context context, View container);
}
