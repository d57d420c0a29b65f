package unnamed;

import java.security.InvalidAlgorithmParameterException;

/** Key size checks. */
public final class KeySizeValidator {
    /** Only 128-bit and 256-bit AES keys are accepted. */
    public static void validateAesKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        // 16 bytes is 128 bits and 32 is 256; 24 bytes (AES-192) is rejected as well.
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException(String.format(
                    "invalid key size %d; only 128-bit and 256-bit AES keys are supported", sizeInBytes));
        }
    }
}
