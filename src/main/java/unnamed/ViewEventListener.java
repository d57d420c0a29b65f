package unnamed;

import android.view.View;

/** Told of an ad view's clicks and of it starting and stopping. */
public interface ViewEventListener {
    void onViewClicked(View view);

    void onStart();

    void onStop();
}
