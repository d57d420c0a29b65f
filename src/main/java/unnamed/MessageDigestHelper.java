/*
 * Base for hashing helpers. Subclasses implement computeHash, and getMessageDigest lazily creates
 * an MD5 MessageDigest stored in a static field that all instances share.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class MessageDigestHelper {
   public static MessageDigest sharedDigest;
   public Object lock = new Object();

   public abstract byte[] computeHash(String input);

   public final MessageDigest getMessageDigest() {
      MessageDigest digest;
      synchronized(this.lock) {
         if(sharedDigest == null) {
            // Two getInstance calls are made. If both fail, the field stays null and null is
            // returned.
            for(int attempt = 0; attempt < 2; ++attempt) {
               try {
                  sharedDigest = MessageDigest.getInstance("MD5");
               } catch (NoSuchAlgorithmException e) {
               }
            }

            return sharedDigest;
         }
         digest = sharedDigest;
      }

      return digest;
   }
}
