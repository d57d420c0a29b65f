/*
 * Identity transform: apply returns its input, and the stateless shared INSTANCE serves every
 * caller.
 */
package unnamed;

/** Passes the value through unchanged. */
public final class ValueMapper implements ResultTransform<Object, Object> {
    public static final ValueMapper INSTANCE = new ValueMapper();

    @Override
    public Object apply(Object input) {
        return input;
    }
}
