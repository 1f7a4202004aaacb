/*
 * Gives one vault file its on-disk names and its encrypted reads and writes. write encrypts a
 * stream from the start of a file; read decrypts any range by starting the AES/CTR counter at the
 * block that holds the position, which lets VaultGlideModule and exportTo read in chunks. cipher
 * builds the key from Repository.current's index key and the file's own key, so reads and writes
 * need this file's vault to be the current one. saveMetadata re-encrypts the metadata into the
 * .meta record, and compareTo gives albums their order.
 */
package app.repository;

import app.models.FileMetadata;
import app.models.FileRecord;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * One file of a vault: its .meta file, and its data and thumbnail files, each encrypted with AES/CTR so that it
 * can be read from any offset. The key is derived from the vault's index key and the file's own key
 * (FileRecord.key), which also starts the counter.
 */
public final class MediaFile implements Comparable<MediaFile> {
    public final UUID id;
    public final File directory;
    public final FileRecord record;
    public final FileMetadata metadata;

    public MediaFile(UUID id, File directory, FileRecord record, FileMetadata metadata) {
        this.id = id;
        this.directory = directory;
        this.record = record;
        this.metadata = metadata;
    }

    public File metaFile() {
        // The three files lie side by side in directory, all named by the id: "<id>.meta",
        // "<id>.data" and "<id>.thumb".
        return new File(directory, id + ".meta");
    }

    public File file(FileKind kind) {
        return new File(directory, id + "." + kind.name());
    }

    public String mimeType(FileKind kind) {
        // Thumbnails are always JPEG; only the data file takes the MIME type from the metadata.
        return kind == FileKind.data ? metadata.mimeType : "image/jpeg";
    }

    public String fileName() {
        return metadata.filename;
    }

    public String uri() {
        // This text is the model prefix that VaultGlideModule.handles accepts.
        return "repository_file:" + id;
    }

    /** The thumbnail's Glide model, served decrypted by VaultGlideModule. */
    public String thumbnailUri() {
        return uri() + "?thumb";
    }

    /** A video's length as minutes and seconds, e.g. "1:05"; "" without a duration. */
    public String durationText() {
        return metadata.duration == null ? "" : app.photosafe.util.AppHelpers.formatDuration(metadata.duration);
    }

    /** The day folder's name, or "" when the file has no date. */
    public String dateKey() {
        return metadata.date == null ? "" : DateTimeValue.formatDefault$default(metadata.date, "yyyy-MM-dd", 2);
    }

    /** Encrypts the stream into the kind's file; Unit, or a kotlin.Result failure. */
    public Object write(FileKind kind, InputStream input, long size) {
        // Encryption starts at block 0; closing the CipherOutputStream at the end of the try
        // flushes the last partial block. The input stream is left open for the caller.
        try (OutputStream output = new CipherOutputStream(new FileOutputStream(file(kind)), cipher(Cipher.ENCRYPT_MODE, 0))) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            return Unit.INSTANCE;
        } catch (IOException | GeneralSecurityException e) {
            // Failures come back as a Result failure value instead of being thrown, so callers
            // must check the returned Object.
            return ResultKt.createFailure(e);
        }
    }

    /** Decrypts up to length bytes at position; -1 at the end of the file. */
    public int read(FileKind kind, long position, byte[] buffer, int offset, int length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(file(kind), "r")) {
            // At or past the end of the file the answer is -1, which ends the readers' loops.
            if (position >= file.length()) {
                return -1;
            }
            // CTR works in 16-byte blocks, so the read starts at the block's first byte and drops
            // the bytes before position: position 40 gives skip 8, block 2 and a read from byte
            // 32.
            int skip = (int) (position % 16);
            // Never more than the bytes left: with 100 bytes in the file, position 90 and length
            // 64, 10 bytes plus the skip are read.
            byte[] encrypted = new byte[(int) Math.min(length, file.length() - position) + skip];
            file.seek(position - skip);
            file.readFully(encrypted);
            // update alone is enough, as CTR has no padding and gives one output byte per input
            // byte.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, position / 16).update(encrypted);
            System.arraycopy(plain, skip, buffer, offset, encrypted.length - skip);
            return encrypted.length - skip;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Encrypts the metadata again with the vault's key and rewrites the .meta file. */
    public void saveMetadata(Repository repository) {
        try {
            String json = JsonHolder.json.encodeToString(FileMetadata.Companion.serializer(), metadata);
            // AES-GCM under the vault's index key, with the file's own key bytes as the nonce.
            record.encryptedMetadata = util.Base64Codec.encode(crypto.AesGcm.crypt(json.getBytes(Charsets.UTF_8),
                    util.HexCodec.decode(repository.repoIndex.key),
                    util.HexCodec.decode(record.key), Cipher.ENCRYPT_MODE));
            // The record replaces the old .meta contents as JSON; if this write throws, the record
            // in memory already holds the new encryptedMetadata.
            FilesKt.writeBytes(metaFile(), JsonHolder.json.encodeToString(FileRecord.Companion.serializer(), record)
                    .getBytes(Charsets.UTF_8));
        } catch (Exception e) {
            // the .meta file keeps what it had
        }
    }

    /** AES/CTR positioned at the given 16-byte block of the file. */
    private Cipher cipher(int mode, long block) throws GeneralSecurityException {
        // The file key does two jobs: hashed with the index key it gives the AES key, and its
        // first 16 bytes start the counter.
        byte[] fileKey = util.HexCodec.decode(record.key);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(util.HexCodec.decode(Repository.current.repoIndex.key));
        // SHA-256 over the index key followed by the file key gives the 32-byte AES-256 key.
        byte[] key = digest.digest(fileKey);
        // The first 16 bytes read as an unsigned number, plus the block index: the counter for
        // that block.
        byte[] counter = new BigInteger(1, Arrays.copyOf(fileKey, 16)).add(BigInteger.valueOf(block)).toByteArray();
        byte[] iv = new byte[16];
        int length = Math.min(counter.length, 16);
        // toByteArray can be shorter than 16 bytes or carry a leading sign byte (17 bytes); the
        // lowest 16 bytes are right-aligned in the iv, so a sum past 2^128 keeps only its low 128
        // bits.
        System.arraycopy(counter, counter.length - length, iv, 16 - length, length);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Newest first; files of the same moment by id. */
    @Override
    public int compareTo(MediaFile other) {
        // A file without a date sorts after a dated one; otherwise the later date comes first.
        int byDate = metadata.date == null || other.metadata.date == null
                ? Boolean.compare(metadata.date == null, other.metadata.date == null)
                : other.metadata.date.compareTo(metadata.date);
        // The id breaks ties, so files with the same moment but different ids never compare equal.
        return byDate != 0 ? byDate : id.compareTo(other.id);
    }
}
