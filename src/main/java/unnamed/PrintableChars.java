package unnamed;

/**
 * Checks for printable ASCII text (space to tilde).
 */
public final class PrintableChars {

    private PrintableChars() {
    }

    /**
     * An empty string counts as printable; tabs, newlines and any non-ASCII char do not.
     */
    public static boolean isPrintable(String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < ' ' || ch > '~') {
                return false;
            }
        }
        return true;
    }
}
