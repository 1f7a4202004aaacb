/*
 * Recovers bytes that KeyEncryptor wrapped under a password, using a fresh AES256JNCryptor on each
 * call, so one instance can serve any number of calls.
 */
package crypto;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/** JNCryptor decryption of a key saved under a password. */
public final class KeyDecryptor {

    /** A wrong password throws CryptorException. */
    public byte[] decrypt(char[] password, byte[] cipher) throws CryptorException {
        return new AES256JNCryptor().decryptData(cipher, password);
    }
}
