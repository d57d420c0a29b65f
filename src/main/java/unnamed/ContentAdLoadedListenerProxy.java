package unnamed;

/** Ads internals type used by ContentAdLoadedListenerStub. */
public class ContentAdLoadedListenerProxy {
}
