package unnamed;

/** A custom-rendered ad overlay: title, subtitle, attached view, clicks and dismissal. */
public abstract class OverlayHandlerBase {
    /**
     * The view arrives as an ImageWrapper binder, not as a View.
     */
    public abstract void attachView(ImageWrapper view);

    public abstract String getSubtitle();

    public abstract String getTitle();

    public abstract void notifyClicked();

    public abstract void notifyDismissed();
}
