package unnamed;

/**
 * Types whose constants SwitchIndexMap maps to switch cases by ordinal.
 */
public final class SwitchTypes {

    private SwitchTypes() {
    }

    /** Seven kinds, ordinals 0 to 6. */
    public enum Kind {
        /**
         * Order matters: SwitchIndexMap works by ordinal, so reordering or inserting constants
         * changes its mapping.
         */
        KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6;

        public static Kind[] all() {
            return values();
        }
    }
}
