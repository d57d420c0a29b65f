package unnamed;

// Maps SignalSourceType constants to the case labels of a switch statement.
public final class SwitchMapHolder2 {

	public static final int[] $SwitchMap$unnamed$SignalSourceType = new int[SignalSourceType.values().length];

	static {
		// Each try skips constants missing at run time, leaving their slot at 0, which matches no
		// case.
		try {
			$SwitchMap$unnamed$SignalSourceType[SignalSourceType.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$SignalSourceType[SignalSourceType.ENUM_SIGNAL_SOURCE_GASS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
