package unnamed;

/** Ads internals type used by ClickHandler. */
public class ViewAdLoader {
}
