package unnamed;

/**
 * A component that exposes its listener options.
 */
public abstract class ListenerBase extends BaseComponent {

  public abstract ListenerOptions getOptions();
}
