package unnamed;

public final class ShowHideTask implements Runnable {
    public final Presenter presenter;

    public ShowHideTask(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, which hides the container and frees its layout space.
        this.presenter.view.container.setVisibility(8);
    }

}
