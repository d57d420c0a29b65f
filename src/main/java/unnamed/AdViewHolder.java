package unnamed;

import android.view.View;

/** Holds the view an ad is shown in. */
public final class AdViewHolder {
    /**
     * Volatile, so the last view set is seen on every thread; null until set.
     */
    private volatile View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
