/*
 * Provides AES in CBC mode with PKCS5 padding for text encoded by Preconditions2. extractKey pulls
 * a 16-byte key out of a 32-byte encoded value. encrypt returns the encoded IV followed by the
 * ciphertext, and decrypt splits that same layout apart again. Both use one shared Cipher that
 * getCipher creates on first use. Because a Cipher keeps state between init and doFinal, each
 * init/doFinal pair runs inside cipherLock so threads cannot interleave. Failures are rethrown as
 * zzeh.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeh;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public final class AesCipherUtil {

    /**
     * Shared instance, created once under instanceLock and then reused by every encrypt and
     * decrypt call.
     */
    public static Cipher cipher;
    /**
     * Guards the init-then-doFinal sequence on the shared cipher; instanceLock only guards its
     * creation.
     */
    public static final Object cipherLock = new Object();
    public static final Object instanceLock = new Object();

    public static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (instanceLock) {
            if (cipher == null) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            return cipher;
        }
    }

    /**
     * Extracts the cipher key from the encoded text. The decoded text must be 32 bytes long; the key is the 16 bytes
     * that follow the first 4, each XORed with 0x44.
     *
     * @param ciphertext the encoded text
     * @return the cipher key bytes.
     */
    @SneakyThrows
    public final byte[] extractKey(String ciphertext) {
        try {
            byte[] cipher = Preconditions2.decode(ciphertext, false);
            if (cipher.length != 32) {
                // Any decoded length other than 32 is rejected, including an empty result.
                throw new zzeh();
            }
            // The wrapped view has position 4 and limit 20, so the get below copies decoded bytes
            // 4 through 19.
            ByteBuffer buffer = ByteBuffer.wrap(cipher, 4, 16);
            byte[] key = new byte[16];
            buffer.get(key);
            for (int i = 0; i < 16; i++) {
                key[i] ^= 68;
            }
            return key;
        } catch (IllegalArgumentException e) {
            // Decoding failures raised as IllegalArgumentException are rethrown as zzeh, so
            // callers handle a single exception type.
            throw new zzeh(e);
        }
    }

    @SneakyThrows
    public final byte[] decrypt(byte[] key, String cipherTextStr) {
        // Only 16-byte (AES-128) keys are accepted; 24- or 32-byte keys are rejected here even
        // though AES allows them.
        if (key.length != 16) {
            throw new zzeh();
        }
        try {
            byte[] cipherText = Preconditions2.decode(cipherTextStr, false);
            // The input must be longer than the 16-byte IV; for example, 48 decoded bytes yield a
            // 16-byte IV and 32 bytes of ciphertext.
            if (cipherText.length <= 16) {
                throw new zzeh();
            }
            ByteBuffer buffer = ByteBuffer.allocate(cipherText.length);
            buffer.put(cipherText);
            ((Buffer) buffer).flip();
            byte[] iv = new byte[16];
            byte[] ciphertext = new byte[cipherText.length - 16];
            buffer.get(iv);
            buffer.get(ciphertext);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            synchronized (cipherLock) {
                // Mode 2 is Cipher.DECRYPT_MODE, and the IV is the first 16 bytes of the input.
                getCipher().init(2, secretKey, new IvParameterSpec(iv));
                // A wrong key or damaged data typically surfaces here as BadPaddingException,
                // which is rethrown as zzeh.
                return getCipher().doFinal(ciphertext);
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | NoSuchPaddingException | BadPaddingException | InvalidAlgorithmParameterException | IllegalArgumentException e) {
            throw new zzeh(e);
        }
    }

    public final String encrypt(byte[] key, byte[] data) throws zzeh {
        if (key.length != 16) {
            throw new zzeh();
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            byte[] ciphertext;
            byte[] iv;
            synchronized (cipherLock) {
                // Mode 1 is Cipher.ENCRYPT_MODE; no IV is supplied, so the provider generates one,
                // which is read back after doFinal.
                getCipher().init(1, secretKey, (SecureRandom) null);
                ciphertext = getCipher().doFinal(data);
                // The IV must be read while the lock is still held, before another thread
                // re-initialises the shared cipher.
                iv = getCipher().getIV();
            }
            // Lays out IV then ciphertext, as decrypt expects; for example, 20 bytes of data pad
            // to 32 bytes of ciphertext, giving 48 bytes before encoding.
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + ciphertext.length);
            buffer.put(iv).put(ciphertext);
            ((Buffer) buffer).flip();
            byte[] result = new byte[buffer.remaining()];
            buffer.get(result);
            return Preconditions2.encode(result, false);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | NoSuchPaddingException | BadPaddingException e) {
            throw new zzeh(e);
        }
    }
}
