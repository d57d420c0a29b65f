package unnamed;

/** Ads internals type used by HybridEncryptionUtil, SettingSignalTask. */
public class SignalProto {
}
