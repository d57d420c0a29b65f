package unnamed;

/**
 * Open-addressing hash set with linear probing. table holds the entries (null = free slot), its
 * length is a power of two and mask is length - 1. The table doubles when it is 3/4 full.
 * Callers search the table themselves: start at mix(hashCode) & mask and step by one.
 */
public final class HashSetTable<T> {

    private static final float LOAD_FACTOR = 0.75f;

    public Object[] table;
    public int mask;
    public int size;
    private int maxSize;

    public HashSetTable() {
        this(16);
    }

    public HashSetTable(int capacity) {
        // At least 2 slots, rounded to a power of two so that & mask can stand in for modulo.
        int c = MathUtils.nextPowerOfTwo(Math.max(capacity, 2));
        this.mask = c - 1;
        // 16 slots allow 12 entries; the add that reaches 12 doubles the table, so a free slot
        // always ends each probe.
        this.maxSize = (int) (LOAD_FACTOR * c);
        this.table = new Object[c];
    }

    /** Spreads the bits of a hash code so that nearby codes land in different slots. */
    public static int mix(int x) {
        // The multiply pushes low-bit differences upward; the xor folds the high half back into
        // the low bits the mask keeps.
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /** Adds value; returns false if an equal value is already in the set. */
    public boolean add(T value) {
        Object[] a = table;
        int m = mask;
        // value must not be null, because its hashCode is called.
        int pos = mix(value.hashCode()) & m;
        Object curr = a[pos];
        while (curr != null) {
            // equals is called on the stored entry, not on value.
            if (curr.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            curr = a[pos];
        }
        a[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /** Removes value; returns false if it was not in the set. */
    public boolean remove(T value) {
        Object[] a = table;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object curr = a[pos];
        while (curr != null) {
            if (curr.equals(value)) {
                return removeEntry(pos, a, m);
            }
            pos = (pos + 1) & m;
            curr = a[pos];
        }
        return false;
    }

    /**
     * Clears the slot at pos and moves later entries of the same probe run back, so that every
     * remaining entry can still be found from its home slot.
     */
    public boolean removeEntry(int pos, Object[] a, int m) {
        // size drops before anything is checked, so pos must hold an entry and a and m must come
        // from this table.
        size--;
        for (;;) {
            int last = pos;
            pos = (pos + 1) & m;
            Object curr;
            for (;;) {
                curr = a[pos];
                if (curr == null) {
                    // The probe run ends here, so clearing the last vacated slot leaves every
                    // search intact.
                    a[last] = null;
                    return true;
                }
                int slot = mix(curr.hashCode()) & m;
                // The entry may move to last only if its home slot is not in (last, pos].
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            // With mask 7, when slot 2 is freed an entry at 4 with home 1 moves to 2, while one
            // with home 3 stays.
            a[last] = curr;
        }
    }

    private void rehash() {
        Object[] old = table;
        int newCap = old.length << 1;
        int m = newCap - 1;
        Object[] b = new Object[newCap];
        for (Object o : old) {
            if (o != null) {
                int pos = mix(o.hashCode()) & m;
                // No equals check is needed, because the old entries are already distinct.
                while (b[pos] != null) {
                    pos = (pos + 1) & m;
                }
                b[pos] = o;
            }
        }
        // The new table is fully built before it replaces the old one.
        this.mask = m;
        this.maxSize = (int) (newCap * LOAD_FACTOR);
        this.table = b;
    }
}
