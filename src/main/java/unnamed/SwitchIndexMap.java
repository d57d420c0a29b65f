/*
 * Fills a lookup table, sized to the number of SwitchTypes.Kind values, from which a switch reads
 * a case label by a kind's position; positions never assigned stay 0.
 */
package unnamed;

public final class SwitchIndexMap {
    // Maps positions in SwitchTypes.Kind to switch case numbers.
    public static final int[] q = new int[SwitchTypes.Kind.all().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError on one does not stop the
        // later ones. For example, position 3 maps to case 1 and position 0 to case 6.
        try {
            q[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            q[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            q[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            q[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            q[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            q[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            q[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
