package unnamed;

import android.view.View;

/** Told when the custom-rendered ad's view is attached, clicked or dismissed. */
public interface OverlayListener {
    void onViewAttached(View view);

    void onClicked();

    void onDismissed();
}
