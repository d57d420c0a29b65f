package unnamed;

/** Ads internals type used by SignalDataFactory. */
public class SignalModule {
}
