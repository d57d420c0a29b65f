/*
 * Encrypts byte arrays with AES under a fresh random IV of ivSize bytes, and prepends that IV to
 * the ciphertext in a single output array. The constructor checks the key size and that the IV
 * size lies between 12 and the cipher's block size. Each thread reuses its own Cipher from the
 * shared ThreadLocal.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesIvCipher implements ByteEncrypter {
    public final int blockSize;
    public final SecretKeySpec keySpec;
    public final int ivSize;
    public static final ThreadLocal<Cipher> cipherThreadLocal = new CipherThreadLocal();

    public AesIvCipher(byte[] bArr, int i) throws GeneralSecurityException {
        KeySizeValidator.validateAesKeySize(bArr.length);
        this.keySpec = new SecretKeySpec(bArr, "AES");
        int blockSize = cipherThreadLocal.get().getBlockSize();
        this.blockSize = blockSize;
        if (i < 12 || i > blockSize) {
            throw new GeneralSecurityException("invalid IV size");
        }
        this.ivSize = i;
    }

    @Override // unnamed.ByteEncrypter
    public final byte[] encrypt(byte[] bArr) throws GeneralSecurityException {
        // Keeps ivSize + length within int range. For example, with ivSize 16 the plaintext may be
        // at most 2147483631 bytes.
        if (bArr.length > Integer.MAX_VALUE - this.ivSize) {
            throw new GeneralSecurityException(StringHelper.concatInt(43, "plaintext length can not exceed ", Integer.MAX_VALUE - this.ivSize));
        }
        byte[] bArr2 = new byte[this.ivSize + bArr.length];
        byte[] iv = RandomBytes.generate(this.ivSize);
        System.arraycopy(iv, 0, bArr2, 0, this.ivSize);
        int length = bArr.length;
        int i = this.ivSize;
        Cipher cipher = cipherThreadLocal.get();
        // The IV is zero-extended to a full block, so a 12-byte IV with 16-byte blocks leaves the
        // last 4 bytes zero.
        byte[] bArr3 = new byte[this.blockSize];
        System.arraycopy(iv, 0, bArr3, 0, this.ivSize);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr3);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, this.keySpec, ivParameterSpec);
        // The ciphertext is written straight after the IV and must be exactly as long as the
        // plaintext, so the result is always ivSize + plaintext length.
        if (cipher.doFinal(bArr, 0, length, bArr2, i) != length) {
            throw new GeneralSecurityException("stored output's length does not match input's length");
        }
        return bArr2;
    }
}
