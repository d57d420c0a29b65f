package unnamed;

/** Ads internals type used by ViewScopedFactory. */
public class SlotProvider {
}
