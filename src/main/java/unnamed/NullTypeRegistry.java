/*
 * A MessageFactory that supports no class: supports always returns false, and create throws
 * IllegalStateException if called anyway.
 */
package unnamed;

public final class NullTypeRegistry implements MessageFactory {
    @Override
    public final Message create(Class<?> klass) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean supports(Class<?> klass) {
        return false;
    }
}
