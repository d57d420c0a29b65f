/*
 * Returns the ValueModule's value field, read again on each get().
 */
package unnamed;

public final class ProviderWrapper implements Provider2 {
    public final ValueModule source;

    public ProviderWrapper(ValueModule source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return source.value;
    }
}
