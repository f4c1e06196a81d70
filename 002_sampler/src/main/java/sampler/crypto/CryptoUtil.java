/*
 * Hashes files and wraps output streams in AES/CBC encryption. One static digest, locked while in
 * use, hashes in-memory arrays, while hashFile builds its own digest per call. encryptStream draws
 * a random secret, derives a public value and a shared value through KeyExchange, then hashes the
 * shared value into key and IV.
 */
package sampler.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
   private static final SecureRandom random = new SecureRandom();
   private static final MessageDigest hasher = newDigest();

   private static byte[] hash(byte[] data) {
      // MessageDigest holds internal state, so the shared instance is locked, and reset discards
      // anything an earlier caller left behind.
      synchronized(hasher) {
         hasher.reset();
         return hasher.digest(data);
      }
   }

   /**
    * Hashes the contents of the given file, returning the fallback if the
    * file can't be read.
    */
   public static byte[] hashFile(File file, byte[] fallback) {
      // Unreadable paths and directories return the fallback without opening a stream.
      if(file.canRead() && !file.isDirectory()) {
         FileInputStream stream = null;

         try {
            stream = new FileInputStream(file);
            MessageDigest digest = newDigest();
            byte[] buffer = new byte[4096];

            int read;
            while((read = stream.read(buffer)) != -1) {
               digest.update(buffer, 0, read);
            }

            return digest.digest();
         } catch (IOException e) {
            // A read error part way through returns the fallback, never a partial hash.
            return fallback;
         } finally {
            try {
               if(stream != null) {
                  stream.close();
               }
            } catch (IOException ignored) {
            }
         }
      } else {
         return fallback;
      }
   }

   private static MessageDigest newDigest() {
      try {
         // A failed lookup becomes an unchecked exception, which during the static initialization
         // of hasher stops the class from loading.
         return MessageDigest.getInstance((new String(new byte[]{(byte) 83, (byte) 72, (byte) 65, (byte) 45, (byte) 50, (byte) 53, (byte) 54})));
      } catch (Exception e) {
         throw new RuntimeException("Incompatible Java");
      }
   }

   /**
    * Writes a freshly generated public value to the stream and returns a
    * stream that encrypts everything written to it with a key derived from
    * the shared secret.
    */
   public static OutputStream encryptStream(OutputStream out, byte[] recipientKey) throws IOException {
      // A new random secret per call gives each stream its own key and IV, even for the same
      // recipient.
      byte[] secret = new byte[32];
      random.nextBytes(secret);
      byte[] publicValue = new byte[32];
      KeyExchange.derivePublicKey(publicValue, secret);
      byte[] shared = new byte[32];
      KeyExchange.deriveSharedSecret(shared, secret, recipientKey);
      byte[] digest = hash(shared);
      // The hash's first 16 bytes are the AES-128 key and the next 16 the IV.
      byte[] keyBytes = Arrays.copyOfRange(digest, 0, 16);
      byte[] iv = Arrays.copyOfRange(digest, 16, 32);

      Cipher cipher;
      try {
         cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
      } catch (Exception e) {
         throw new RuntimeException(e);
      }

      // The public value goes out unencrypted before any ciphertext; the returned stream must be
      // closed to flush the final padded block.
      out.write(publicValue);
      return new CipherOutputStream(out, cipher);
   }
}
