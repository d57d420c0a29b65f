// Stand-in for firebase-auth's web sign-in flow singleton.
package unnamed;

public final class SignInFlow {
    /**
     * Created eagerly; the class holds no state.
     */
    public static final SignInFlow instance = new SignInFlow();
}
