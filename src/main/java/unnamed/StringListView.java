package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

/** String list whose elements may still be held as bytes. */
public interface StringListView {
    Object getRaw(int index);

    Object get(int index);

    int size();

    /**
     * Adds an element held as bytes rather than as a String.
     */
    void addBytes(ByteString element);

    StringListView getUnmodifiableView();

    List<?> getUnderlyingList();
}
