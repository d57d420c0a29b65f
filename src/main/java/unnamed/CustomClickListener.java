package unnamed;

/** Ads internals type used by CustomClickListenerStub. */
public interface CustomClickListener {
}
