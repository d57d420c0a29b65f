package unnamed;

/** Ads internals type used by SettingSignalTask. */
public class SignalStatus {
}
