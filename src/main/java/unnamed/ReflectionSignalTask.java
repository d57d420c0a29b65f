package unnamed;

/** Ads internals type used by SettingSignalTask. */
public abstract class ReflectionSignalTask {
}
