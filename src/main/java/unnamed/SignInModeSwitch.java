// Stand-in for play-services-auth's switch map over GoogleSignInClient modes.
package unnamed;

public final class SignInModeSwitch {
    /**
     * The final field fixes the array, not its entries, so callers must treat the entries as
     * fixed.
     */
    public static final int[] map = {1, 2, 3};
}
