/*
 * Mutable holder of a timestamp, a count and a value, alongside a fixed Registry. The one-argument
 * constructor rejects a null registry.
 */
package unnamed;

public final class ResultHolder {
    public final Registry holder;

    public long timestamp;

    public int count;

    public Object value;

    public ResultHolder() {
        holder = Registry.empty();
    }

    public ResultHolder(Registry result) {
        if (result == null) {
            throw null;
        }
        this.holder = result;
    }
}
