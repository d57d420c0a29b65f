package unnamed;

import android.view.View;

public final class ShowHideTask implements Runnable {
    public final Presenter presenter;

    public ShowHideTask(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // GONE hides the container and frees its layout space.
        this.presenter.view.container.setVisibility(View.GONE);
    }

}
