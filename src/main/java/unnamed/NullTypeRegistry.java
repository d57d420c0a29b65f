package unnamed;

/**
 * A registry that supports no class, so getAdapter must never be reached.
 */
public final class NullTypeRegistry implements TypeInfoFactory {
    @Override
    public final TypeInfo getAdapter(Class<?> klass) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> klass) {
        return false;
    }
}
