/*
 * Base for certificate data whose byte array must be exactly 25 bytes long. The constructor checks
 * that length and caches the array's hash, which both hashCode and getHashCode return. equals
 * returns false for null, for objects that are not ICertData, and for a different hash code. It
 * then unwraps the other side's raw bytes and compares them with this subclass's getRawBytes. A
 * null wrapper or a RemoteException makes the objects unequal.
 */
package unnamed;

import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class HashedByteArray extends CertDataStub {
  public int hash;

  public static byte[] toIso88591Bytes(String key) {
    try {
      return key.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  public HashedByteArray(byte[] pcbCertData) {
    Assertions.check(pcbCertData.length == 25);
    this.hash = Arrays.hashCode(pcbCertData);
  }

  public abstract byte[] getRawBytes();

  @Override
  public final ImageWrapper asWrapper() {
    return new ByteWrapper<>(this.getRawBytes());
  }

  @Override
  public final int getHashCode() {
    return this.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    else if (!(obj instanceof ICertData)) {
      return false;
    } else {
      try {
        ICertData ex = (ICertData)obj;
        if (ex.getHashCode() != this.hashCode())
          return false;

        ImageWrapper wrapper = ex.asWrapper();
        if (wrapper == null)
          return false;

        byte[] rawBytes = (byte[]) ByteWrapper.getRawBytes(wrapper);
        return Arrays.equals(this.getRawBytes(), rawBytes);
      } catch (RemoteException e) {
        return false;
      }
    }
  }

  @Override
  public int hashCode() {
    return this.hash;
  }
}
