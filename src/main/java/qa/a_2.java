package qa;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/** JNCryptor wrapper that wraps data (the vault key) under a password. */
public final class a_2 {

    public a_2(int kind) {
    }

    /** Encrypts data with the password in the JNCryptor (RNCryptor v3) format. */
    public byte[] d(char[] password, byte[] data) throws CryptorException {
        return new AES256JNCryptor().encryptData(data, password);
    }
}
