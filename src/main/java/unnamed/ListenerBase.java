package unnamed;

/**
 * A component that exposes its listener options.
 */
public abstract class ListenerBase extends BaseComponent {

  public abstract ListenerOptions getOptions();

  /** The listeners told when the adapter's ad is ready. */
  public abstract ListenerSet<RequestListener> getListenerSet();

  public abstract AdapterListener getAdapterListener();

  public abstract Object getAd();
}
