/*
 * Declares each ads flag as a ConfigValue with its key and default, using one typed factory per
 * kind: ofBoolean, ofLong, ofInt or ofString. Every field is a static final constant, so the set
 * of flags is fixed when the class loads.
 */
package unnamed;

/**
 * The ads flags read through the shared flag store. Keys are "gads:" names; the defaults keep
 * optional features off and give timeouts a finite value.
 */
public final class ConfigFlags {
    public static final ConfigValue<Boolean> ALTERNATE_TYPE_FLAG = ConfigValue.ofBoolean("gads:report_alternate_type", false);
    public static final ConfigValue<Boolean> BUNDLE_SIGNAL_ENABLED = ConfigValue.ofBoolean("gads:bundle_signal:enabled", false);
    public static final ConfigValue<Boolean> EFFECTIVE_AD_UNIT_ENABLED = ConfigValue.ofBoolean("gads:effective_ad_unit:enabled", false);
    public static final ConfigValue<Boolean> IDLE_TIMER_ENABLED = ConfigValue.ofBoolean("gads:idle_timer:enabled", false);
    public static final ConfigValue<Boolean> LOCATION = ConfigValue.ofBoolean("gads:location_signal:enabled", false);
    public static final ConfigValue<Boolean> NATIVE_AD_FLAG = ConfigValue.ofBoolean("gads:native_ad_load_report:enabled", false);
    public static final ConfigValue<Boolean> REFLECTED_SIGNAL_OPTION = ConfigValue.ofBoolean("gads:reflected_signal:enabled", false);
    public static final ConfigValue<Boolean> RENDER_TIMEOUT_DISABLED = ConfigValue.ofBoolean("gads:render_timeout:disabled", false);
    public static final ConfigValue<Boolean> SIGNAL_HANDLER_ENABLED = ConfigValue.ofBoolean("gads:signal_handler:enabled", false);
    public static final ConfigValue<Boolean> renderCheckEnabled = ConfigValue.ofBoolean("gads:render_check:enabled", false);
    /**
     * The long flags carry milliseconds, as their keys say. The adapter signal default is 1000 ms
     * (1 s), the idle timer 60000 ms (one minute), the location signal 2000 ms and the fetch 10000
     * ms (10 s).
     */
    public static final ConfigValue<Long> ADAPTER_SIGNAL_TIMEOUT_MS = ConfigValue.ofLong("gads:adapter_signal:timeout_ms", 1000L);
    public static final ConfigValue<Long> IDLE_TIMER_DELAY = ConfigValue.ofLong("gads:idle_timer:delay_ms", 60000L);
    public static final ConfigValue<Long> LOCATION_TIMEOUT_MS = ConfigValue.ofLong("gads:location_signal:timeout_ms", 2000L);
    public static final ConfigValue<Long> timeoutMillis = ConfigValue.ofLong("gads:fetch:timeout_ms", 10000L);
    /**
     * The integer flags are in seconds instead: 60 s for rendering and 10 s for signals. Multiply
     * them by 1000 before comparing them with the millisecond flags.
     */
    public static final ConfigValue<Integer> RENDER_TIMEOUT_SECONDS = ConfigValue.ofInt("gads:render:timeout_seconds", 60);
    public static final ConfigValue<Integer> SIGNAL_TIMEOUT = ConfigValue.ofInt("gads:signals:timeout_seconds", 10);
    public static final ConfigValue<String> COOKIE_URL = ConfigValue.ofString("gads:cookie:url", "");
    public static final ConfigValue<String> MEDIATION_ADAPTER_NAMES = ConfigValue.ofString("gads:mediation:adapter_names", "");

    /**
     * The class is never instantiated; it only groups the constants.
     */
    private ConfigFlags() {}
}
