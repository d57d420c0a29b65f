package unnamed;

import java.util.AbstractList;

/** Base of protobuf-lite lists: mutable until frozen, every change checks that first. */
public abstract class ProtoList extends AbstractList implements ResizableList {
    /**
     * Once false, every change that goes through ensureMutable throws; nothing here sets it back
     * to true.
     */
    public boolean mutable = true;

    /** Throws UnsupportedOperationException once the list is frozen. */
    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
