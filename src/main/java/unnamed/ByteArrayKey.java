package unnamed;

import java.io.UnsupportedEncodingException;

/** Wraps an array of bytes such that it can be provided as a cache key. */
public final class ByteArrayKey {

  public final byte[] bytes;
  public volatile int hash = 0;

  public ByteArrayKey(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Creates a new {@link ByteArrayKey} from a string by using as a key the result of
   * {@link String#getBytes()} using the UTF-8 encoding.
   * @param text String to be used as key.
   * @return A ByteArrayKey whose bytes are obtained from text.
   */
  public static ByteArrayKey fromString(String text) {
    try {
      return new ByteArrayKey(text.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof ByteArrayKey)) {
      return false;
    }

    ByteArrayKey otherBytes = (ByteArrayKey)o;
    if (bytes.length != otherBytes.bytes.length) {
      return false;
    }

    for (int i = 0, size = bytes.length; i < size; i++) {
      if (bytes[i] != otherBytes.bytes[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The hash is cached in a volatile field, and 0 means not yet computed.
    if (hash == 0) {
      int result = bytes.length;
      for (byte b : bytes) {
        result = result * 31 + b;
      }

      // A computed 0 becomes 1 so it is not read as "not computed" and recalculated every time.
      // For example, an empty array starts at 0 and is stored as 1.
      if (result == 0) {
        result = 1;
      }

      hash = result;
    }

    return hash;
  }
}
