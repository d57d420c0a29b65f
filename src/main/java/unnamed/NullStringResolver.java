/*
 * StringResolver that returns null for any json and identifier; NO_OP is a shared instance.
 */
package unnamed;

public final class NullStringResolver implements StringResolver {
    public static final StringResolver NO_OP = new NullStringResolver();
    
    @Override
    public final String resolve(String json, String identifier) {
        return null;
    }
    
}
