// Stand-in for firebase-auth's federated sign-in capability level: 0 = unsupported here.
package unnamed;

public final class FederatedAuthSupport {
    /**
     * Shared, writable static; readers see 0 unless some code sets it.
     */
    public static int level = 0;
}
