/*
 * Fills, once at class load, a table in which ordinal 3 maps to case 1, 4 to 2, 2 to 3, 5 to 4, 6
 * to 5, 0 to 6 and 1 to 7.
 */
package unnamed;

// Maps operation ordinals to the case numbers of a switch over them.
public final class OperationSwitchMap {
    /**
     * Sized to the enum's value count; any ordinal not assigned below keeps 0.
     */
    public static final int[] ordinalMap = new int[LiteMessage.Operation.values().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
