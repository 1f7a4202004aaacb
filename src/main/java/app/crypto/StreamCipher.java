/*
 * Wraps JNCryptor's password-based encryption in two calls. Each call creates a fresh
 * AES256JNCryptor and turns its checked CryptorException into an unchecked exception.
 */
package app.crypto;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/** JNCryptor encryption of a saved blob under a password. */
public final class StreamCipher {

    public StreamCipher(int kind) {
    }

    /** Encrypts plain with the password; a JNCryptor failure becomes IllegalArgumentException. */
    public byte[] encrypt(char[] password, byte[] plain) {
        try {
            return new AES256JNCryptor().encryptData(plain, password);
        } catch (CryptorException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Decrypts what encrypt made with the same password; a JNCryptor failure becomes IllegalArgumentException. */
    public byte[] decrypt(char[] password, byte[] data) {
        try {
            // A wrong password or damaged data makes decryptData fail, which reaches the caller as
            // IllegalArgumentException with the cause attached.
            return new AES256JNCryptor().decryptData(data, password);
        } catch (CryptorException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
