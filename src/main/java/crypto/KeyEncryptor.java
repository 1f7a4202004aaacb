/*
 * Wraps bytes under a password with a fresh AES256JNCryptor on each call; the blob carries its own
 * salts and IV, so KeyDecryptor needs only the blob and the same password.
 */
package crypto;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/** JNCryptor wrapper that wraps data (the vault key) under a password. */
public final class KeyEncryptor {

    public KeyEncryptor(int kind) {
    }

    /** Encrypts data with the password in the JNCryptor (RNCryptor v3) format. */
    public byte[] encrypt(char[] password, byte[] data) throws CryptorException {
        return new AES256JNCryptor().encryptData(data, password);
    }
}
