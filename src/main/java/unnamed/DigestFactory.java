/*
 * Returns a MessageDigest for the algorithm name, making up to two attempts. It returns null when
 * neither succeeds, so callers must check for null instead of catching NoSuchAlgorithmException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestFactory {
  public static MessageDigest getInstance(String algorithm) {
    for (int i = 0; i < 2; i++) {
      try {
        MessageDigest value = MessageDigest.getInstance(algorithm);
        if (value == null) continue;
        return value;
      } catch (NoSuchAlgorithmException e) {
        // retry
      }
    }
    return null;
  }
}
