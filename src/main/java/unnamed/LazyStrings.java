package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

/** String list whose elements may still be held as bytes. */
public interface LazyStrings {
    /**
     * Either a String or its still undecoded bytes.
     */
    Object getRaw(int index);

    void addByteString(ByteString element);

    List<?> getUnmodifiableView();

    LazyStrings asUtf8View();
}
