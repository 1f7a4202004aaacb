/*
 * Provides a shared SecureRandom for 12-byte IVs and a one-shot AES/GCM call that encrypts or
 * decrypts a whole buffer. A new Cipher is made for each call, so callers share only RANDOM.
 * Decryption needs the same key and IV that were used to encrypt, and every JCE failure comes back
 * as a CryptorException.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cryptonode.jncryptor.CryptorException;

/** AES/GCM helpers for the vault index and the per-file metadata. */
public final class AesGcm {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AesGcm() {
    }

    /** 12 random bytes: a fresh GCM IV (the index IV, or a file record's key). */
    public static byte[] randomIv() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * AES/GCM/NoPadding with a 128-bit tag. mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     * A wrong key or a bad tag throws CryptorException.
     */
    public static byte[] crypt(byte[] data, byte[] key, byte[] iv, int mode) throws CryptorException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            // Encrypting appends the 16-byte tag, so 100 bytes in give 116 out; decrypting checks
            // that tag and returns the 100 bytes.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptorException(e.getMessage(), e);
        }
    }
}
