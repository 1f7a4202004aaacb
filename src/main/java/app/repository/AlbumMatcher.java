/*
 * Tries a password on every vault folder under VaultFolders.root: it reads key.json, unwraps the
 * vault key from the chosen verifier, decrypts and parses the index with that key, and builds a
 * Repository from the folder, its settings, the config, key and index. A folder where any of these
 * steps throws is skipped, so the list holds just the vaults the password fully opens.
 */
package app.repository;

import android.content.Context;
import app.models.RepoIndex;
import app.models.SecretConfig;
import app.models.SnapshotModel;
import crypto.KeyDecryptor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Cipher;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Finds the vaults that a PIN or password opens. */
public final class AlbumMatcher {
    private AlbumMatcher() {}

    /**
     * Each vault whose key.json's passwordVerifier the password unwraps, with its index decrypted; empty when the
     * password opens none.
     */
    public static List<Repository> matchEncrypted(Context context, String password) {
        return match(context, password, false);
    }

    /** The same, with the backup password that the vault's backupPasswordVerifier wraps the key under. */
    public static List<Repository> matchBackup(Context context, String password) {
        return match(context, password, true);
    }

    private static List<Repository> match(Context context, String password, boolean backup) {
        List<Repository> matches = new ArrayList<>();
        File[] folders = VaultFolders.root(context).listFiles();
        // listFiles is null when the root folder is missing, which gives an empty result.
        for (File folder : folders == null ? new File[0] : folders) {
            File keyFile = new File(folder, "key.json");
            try {
                SecretConfig config = JsonHolder.json.decodeFromString(SecretConfig.Companion.serializer(),
                        FilesKt.readText(keyFile, Charsets.UTF_8));
                // The verifier wraps the vault key; a wrong password makes decrypt throw, which
                // skips this folder.
                byte[] key = new KeyDecryptor().decrypt(password.toCharArray(),
                        util.Base64Codec.decode(backup ? config.backupPasswordVerifier : config.passwordVerifier));
                // The index is AES-GCM encrypted under the unwrapped key, with the hex iv stored
                // in key.json.
                byte[] index = crypto.AesGcm.crypt(util.Base64Codec.decode(config.encryptedIndex), key,
                        util.HexCodec.decode(config.iv), Cipher.DECRYPT_MODE);
                RepoIndex repoIndex = JsonHolder.json.decodeFromString(RepoIndex.Companion.serializer(),
                        new String(index, Charsets.UTF_8));
                // settings runs inside the try, so an unreadable settings.json also leaves this
                // vault out of the result.
                matches.add(new Repository(folder, settings(folder), config, key, repoIndex));
            } catch (Exception e) {
                // not this vault's password (CryptorException), or no readable key.json
            }
        }
        return matches;
    }

    /** The vault's settings.json, or the defaults. */
    static SnapshotWriter settings(File folder) {
        // Without a settings.json the writer keeps its own defaults; a file that fails to parse
        // throws to the caller.
        SnapshotWriter writer = new SnapshotWriter();
        File file = new File(folder, Repository.SETTINGS_FILE);
        if (file.isFile()) {
            SnapshotModel model = JsonHolder.json.decodeFromString(SnapshotModel.Companion.serializer(),
                    FilesKt.readText(file, Charsets.UTF_8));
            writer.label = model.label;
            writer.ttlSeconds = model.ttlSeconds;
            writer.expiry = model.expiry;
        }
        return writer;
    }
}
