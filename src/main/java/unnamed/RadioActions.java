package unnamed;

/**
 * The actions a media button press can be mapped to in the settings (single, double and triple
 * click of the headset button). The stored setting is the action's code, which equals its
 * ordinal: RemoteControlReceiver chooses its branch by ordinal.
 */
public class RadioActions {

    /**
     * Declaration order is the stored code, so adding or reordering constants changes the meaning
     * of saved settings. New actions go at the end.
     */
    public enum RemoteAction {
        REMOTE_RADIO_ACTION_NONE("RemoteActionNone"),
        REMOTE_RADIO_ACTION_STOP("RemoteActionStop"),
        REMOTE_RADIO_ACTION_PLAY("RemoteActionPlay"),
        REMOTE_RADIO_ACTION_PLAYPAUSE("RemoteActionPlayPause"),
        REMOTE_RADIO_ACTION_NEXT("RemoteActionNext"),
        REMOTE_RADIO_ACTION_PREV("RemoteActionPrev"),
        REMOTE_RADIO_ACTION_RANDOM("RemoteActionRandom"),
        REMOTE_RADIO_ACTION_RECORD("RemoteActionRecord"),
        REMOTE_RADIO_ACTION_SCAN("RemoteActionScan");

        public final int code;
        public final int value;
        public final String labelKey;

        RemoteAction(String labelKey) {
            // code and value are both the ordinal; for example REMOTE_RADIO_ACTION_PLAYPAUSE is 3.
            this.code = ordinal();
            this.value = ordinal();
            this.labelKey = labelKey;
        }

        public int getValue() {
            return value;
        }

        /** The action of a stored code; an unknown code gives null (no action). */
        public static RemoteAction fromCode(int code) {
            // This is a linear search over nine actions. Because code equals ordinal, any code
            // outside 0..8 gives null.
            for (RemoteAction a : values()) {
                if (a.code == code)
                    return a;
            }
            return null;
        }

        public static RemoteAction fromValue(int value) {
            return fromCode(value);
        }
    }

    /** The settings screen's name for the same actions. */
    public static final class Action {
        /**
         * These are aliases of the same constants, so both names compare equal with ==.
         */
        public static final RemoteAction REMOTE_RADIO_ACTION_NONE = RemoteAction.REMOTE_RADIO_ACTION_NONE;
        public static final RemoteAction REMOTE_RADIO_ACTION_STOP = RemoteAction.REMOTE_RADIO_ACTION_STOP;
        public static final RemoteAction REMOTE_RADIO_ACTION_PLAY = RemoteAction.REMOTE_RADIO_ACTION_PLAY;
        public static final RemoteAction REMOTE_RADIO_ACTION_PLAYPAUSE = RemoteAction.REMOTE_RADIO_ACTION_PLAYPAUSE;
        public static final RemoteAction REMOTE_RADIO_ACTION_NEXT = RemoteAction.REMOTE_RADIO_ACTION_NEXT;
        public static final RemoteAction REMOTE_RADIO_ACTION_PREV = RemoteAction.REMOTE_RADIO_ACTION_PREV;
        public static final RemoteAction REMOTE_RADIO_ACTION_RANDOM = RemoteAction.REMOTE_RADIO_ACTION_RANDOM;
        public static final RemoteAction REMOTE_RADIO_ACTION_RECORD = RemoteAction.REMOTE_RADIO_ACTION_RECORD;
        public static final RemoteAction REMOTE_RADIO_ACTION_SCAN = RemoteAction.REMOTE_RADIO_ACTION_SCAN;

        /**
         * This is the same lookup as RemoteAction.fromValue; both go through fromCode.
         */
        public static RemoteAction fromValue(int value) {
            return RemoteAction.fromCode(value);
        }
    }

    /** The text of an action in the selected language; null gives the "none" text. */
    public static String getLabel(RemoteAction action) {
        // A stored code with no action therefore shows the "none" label.
        if (action == null)
            action = RemoteAction.REMOTE_RADIO_ACTION_NONE;
        return AppInfo.getText(action.labelKey);
    }

    public static String getLabel(int code) {
        return getLabel(RemoteAction.fromCode(code));
    }

    /** The list entries of the remote-button settings, in code order. */
    public static String[] getLabels() {
        RemoteAction[] all = RemoteAction.values();
        String[] labels = new String[all.length];
        // Index i holds the label of code i, which matches getValues() index for index.
        for (int i = 0; i < all.length; i++)
            labels[i] = getLabel(all[i]);
        return labels;
    }

    /** The list values (codes as text) matching getLabels(). */
    public static String[] getValues() {
        RemoteAction[] all = RemoteAction.values();
        String[] values = new String[all.length];
        // The codes as text, for example "3" at index 3 for PLAYPAUSE.
        for (int i = 0; i < all.length; i++)
            values[i] = String.valueOf(all[i].code);
        return values;
    }
}
