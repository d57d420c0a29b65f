/*
 * A single-method contract that turns plaintext bytes into ciphertext bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Encrypts bytes. */
public interface ByteEncrypter {
    byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
}
