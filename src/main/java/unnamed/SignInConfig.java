package unnamed;

/**
 * Sign-in options of a client's account settings; DEFAULT asks for nothing extra.
 */
public final class SignInConfig {
    /**
     * One shared instance with no state serves every caller.
     */
    public static final SignInConfig DEFAULT = new SignInConfig();
}
