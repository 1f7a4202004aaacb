/*
 * Repository keeps one vault in memory: a root folder holding key.json, settings.json and one
 * folder per day, where each stored file has a .meta record plus data and thumb files written
 * through MediaFile. The constructor builds the album list, but entries stay empty until
 * loadFromDisk or addFileFromStream feed files through indexItem. indexItem keeps the flat entry
 * list, the owning album and the day group in step, and removeFile undoes all three and deletes
 * the files on disk and in cloud storage. File metadata is AES-GCM encrypted with the index key
 * from RepoIndex, and saveRepoIndex encrypts that index under the master key into key.json. Many
 * methods report failure as a kotlin Result.Failure value instead of throwing, and failureOf reads
 * that value.
 */
package app.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.models.AlbumRecord;
import app.models.FileMetadata;
import app.models.FileRecord;
import app.models.RepoIndex;
import app.models.SecretConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.SecureRandom;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import javax.crypto.Cipher;

import org.cryptonode.jncryptor.CryptorException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import java.util.Collection;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

public final class Repository {
    /**
     * Holds the active vault for the whole process; create sets it and nothing in this class
     * clears it.
     */
    public static Repository current;

    /** 当前选中的相册，null 表示时间线。 */
    public Album selectedAlbum;

    /** 已加载的文件列表。 */
    public final ArrayList entries;

    /** 内存中的相册列表（含 main 及索引中的用户相册）。 */
    public final ArrayList albums;

    /** 按日期分组的时间线。 */
    public final ArrayList dateGroups;

    /** 时间线相册。 */
    public final Album timelineAlbum;

    /** 保留时长的起算时间，创建仓库时及 {@link #refreshToday()} 时设为当前时间。 */
    public DateTimeValue today;

    /** 仓库 UUID，取自密钥配置。 */
    public final UUID repositoryUuid;

    /** 仓库根目录，包含 key.json 和按日期命名的媒体文件夹。 */
    public final File rootDir;

    /** 仓库设置。 */
    public final SnapshotWriter settings;

    /** 密钥配置，保存在 key.json 中。 */
    public final SecretConfig secretConfig;

    /** 仓库密钥，用于加密索引和生成密码校验器。 */
    public final byte[] key;

    /** 仓库索引，包含相册记录和文件元数据的密钥。 */
    public final RepoIndex repoIndex;

    /**
     * 从根目录和已解密的索引创建仓库。
     * {@link #entries} 保持为空，需调用 {@link #loadFromDisk()} 加载。
     */
    /** The vault settings' file (SnapshotWriter) in rootDir. */
    public static final String SETTINGS_FILE = "settings.json";

    /**
     * Creates a vault under filesDir/repositories with a random master key and index key, opened by password, and
     * makes it the current vault.
     */
    public static Repository create(Context context, String password) {
        // The folder is named by a fresh random UUID, separate from config.repositoryId, which is
        // a second random UUID set below.
        File root = new File(VaultFolders.root(context), UUID.randomUUID().toString());
        root.mkdirs();
        // Both keys are 32 random bytes: key encrypts the index and salts the password verifiers,
        // while indexKey is stored hex-encoded in RepoIndex and encrypts each file's metadata.
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[32];
        byte[] indexKey = new byte[32];
        random.nextBytes(key);
        random.nextBytes(indexKey);
        SecretConfig config = new SecretConfig();
        // Must be set before the constructor runs, because it rejects a config whose repositoryId
        // is null.
        config.repositoryId = UUID.randomUUID();
        Repository repository = new Repository(root, new SnapshotWriter(), config, key,
                new RepoIndex(util.HexCodec.encode(indexKey), new ArrayList()));
        // Order matters: storePasswordVerifier writes key.json with the verifier. saveRepoIndex
        // then rewrites the same config object with the encrypted index added and uploads it, so
        // the final file holds both.
        repository.storePasswordVerifier(password);
        repository.saveRepoIndex(context);
        // Settings go to a separate settings.json beside key.json; loadFromDisk skips both because
        // they are not directories.
        repository.settings.save(context, new File(root, SETTINGS_FILE));
        current = repository;
        return repository;
    }

    public Repository(File repositoryPath, SnapshotWriter settings, SecretConfig secretConfig, byte[] key, RepoIndex repoIndex) {
        Intrinsics.checkNotNullParameter(repositoryPath, "repositoryPath");
        this.entries = new ArrayList<>();
        // main starts as the only album and has a null id, which matches findAlbumById returning
        // main for a null id.
        this.albums = CollectionsKt.arrayListOf(new Album(this, "main", null));
        this.dateGroups = new ArrayList<>();
        this.timelineAlbum = new Album(this, "timeline", null);
        this.today = TimeUtils.currentTime();
        UUID repositoryId = secretConfig.repositoryId;
        // Throws if the key config has no repository id, so every Repository has a non-null
        // repositoryUuid.
        Intrinsics.checkNotNull(repositoryId);
        this.repositoryUuid = repositoryId;
        this.rootDir = repositoryPath;
        this.settings = settings;
        this.secretConfig = secretConfig;
        this.key = key;
        this.repoIndex = repoIndex;
        // 为索引中尚无对应相册的记录创建用户相册
        for (AlbumRecord record : repoIndex.albums) {
            // A record whose id is null or equals repositoryUuid resolves to main and gets no user
            // album. A repeated id is found on the second pass, so each id yields at most one
            // Album.
            if (this.findAlbumById(record.id) == null) {
                UUID albumId = record.id;
                Intrinsics.checkNotNullParameter(albumId, "albumID");
                this.albums.add(new Album(this, "user", albumId));
            }
        }
    }

    public final Serializable addFileFromBytes(Context context, byte[] data, String mimeType, long size, String filename) throws IOException {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // albumId is passed as null, so indexItem files the new entry under main.
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        Throwable failure = null;

        Serializable result;
        try {
            result = this.addFileFromStream(context, null, stream, mimeType, size, filename);
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            // Closes the stream whether or not adding succeeded; on failure a close error is
            // attached to the original throwable rather than replacing it.
            CloseableKt.closeFinally(stream, failure);
        }

        return result;
    }

    public final Serializable addFileFromUri(Context context, UUID albumId, Uri uri, String mimeType, String filename) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            Long size;
            InputStream stream;
            try {
                // The size comes from a descriptor opened only to stat the content. The stream is
                // then opened separately, because addFileFromStream needs both.
                ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                if (descriptor != null) {
                    size = descriptor.getStatSize();
                    descriptor.close();
                } else {
                    // A null descriptor leaves size null, so the add is reported as a failure
                    // below even if the stream opens.
                    size = null;
                }
                stream = context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                size = null;
                stream = null;
            }

            if (size != null && stream != null) {
                Throwable failure = null;

                Serializable result;
                try {
                    result = this.addFileFromStream(context, albumId, stream, mimeType, size.longValue(), filename);
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, failure);
                }

                return result;
            }
            // Failure is returned as a value, matching addFileFromStream's other failure paths.
            return (Serializable) ResultKt.createFailure(new Throwable("Open Input File Failed"));
        } catch (IOException e) {
            // Only close errors reach here. They are rethrown unchecked because this method
            // declares no IOException.
            throw sneakyThrow(e);
        }
    }

    public final Serializable addFileFromStream(Context context, UUID albumId, InputStream inputStream, String mimeType, long size, String filename) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(filename, "filename");

        // 1. file uuid
        UUID fileUuid = UUID.randomUUID();

        // 2. date, optionally shifted back by a random number of days
        DateTimeValue date = TimeUtils.currentTime();
        if (SettingsHolder.instance.randomizeFileDates) {
            IntRange range = new IntRange(-10, 0);
            Random random = Random.Default;
            Intrinsics.checkNotNullParameter(random, "random");

            int offsetDays;
            try {
                // The range -10..0 is inclusive, giving 11 possible offsets; RangesKt.random
                // throws only on an empty range, which this range never is.
                offsetDays = RangesKt.random(range, random);
            } catch (IllegalArgumentException e) {
                String message = e.getMessage();
                throw new NoSuchElementException(message);
            }

            // Example: an offset of -3 adds -3*24*3600 = -259200 seconds, moving the date three
            // days back; 0 leaves it unchanged.
            date = TimeUtils.plusSeconds(date, (long) offsetDays * 24 * 3600);
        }

        // 3. define directory to save the result file
        String dateKey = DateTimeValue.formatDefault$default(date, "yyyy-MM-dd", 2);
        // Files are grouped into one folder per formatted day under rootDir, and that folder name
        // is also the file's timeline day.
        File fileDirectory = new File(this.rootDir, dateKey);

        FileMetadata metadata = new FileMetadata(albumId, filename, size, mimeType, date);
        // A fresh random IV per file serves as the GCM nonce for that file's metadata. It is kept
        // in plain text in the FileRecord so loadFromDisk can decrypt it again.
        String fileKey = util.HexCodec.encode(crypto.AesGcm.randomIv());
        FileRecord record = new FileRecord(fileKey);

        // 4. encrypt the metadata, write the meta file and index the new entry
        Object created;
        addEntry:
        {
            Json json;
            Charset charset;
            try {
                // Lets the compiler accept the CryptorException catch below, since the Kotlin
                // calls do not declare it.
                mayThrow(CryptorException.class);
                json = JsonHolder.json;
                String metadataJson = json.encodeToString(FileMetadata.Companion.serializer(), metadata);
                charset = Charsets.UTF_8;
                byte[] metadataBytes = metadataJson.getBytes(charset);
                // The metadata JSON is encrypted with the shared index key and the per-file nonce,
                // then Base64-encoded into the record.
                record.encryptedMetadata = util.Base64Codec.encode(crypto.AesGcm.crypt(metadataBytes,
                        util.HexCodec.decode(this.repoIndex.key),
                        util.HexCodec.decode(fileKey), Cipher.ENCRYPT_MODE));
            } catch (IllegalArgumentException exception) {
                created = ResultKt.createFailure(exception);
                break addEntry;
            } catch (CryptorException exception) {
                created = ResultKt.createFailure(exception);
                break addEntry;
            }

            Intrinsics.checkNotNull(fileUuid);
            MediaFile mediaFile = new MediaFile(fileUuid, fileDirectory, record, metadata);
            created = mediaFile;
            try {
                mayThrow(FileNotFoundException.class);
                File metaFile = mediaFile.metaFile();
                // mkdir creates only one level, so rootDir must already exist; an existing day
                // folder is left as is.
                fileDirectory.mkdir();
                byte[] recordBytes = json.encodeToString(FileRecord.Companion.serializer(), record).getBytes(charset);
                // The meta file is written and uploaded before the data. A file therefore shows up
                // in a later loadFromDisk as soon as its meta exists.
                FilesKt.writeBytes(metaFile, recordBytes);
                CloudStorageRouter.instance.upload(context, metaFile);
            } catch (IllegalArgumentException exception) {
                created = ResultKt.createFailure(exception);
                break addEntry;
            } catch (FileNotFoundException exception) {
                // Cleans up a partial write. The folder delete only succeeds when the folder is
                // empty, so a day folder shared with other files survives.
                mediaFile.metaFile().delete();
                fileDirectory.delete();
                created = ResultKt.createFailure(exception);
                break addEntry;
            }

            // The entry is indexed before its data is written; the data-write failure path below
            // removes it again.
            this.indexItem(mediaFile);
        }

        // created holds the MediaFile only when every step of block addEntry succeeded. Every break out
        // of addEntry stores a createFailure value instead.
        if (!(created instanceof Result.Failure)) {
            MediaFile mediaFile = (MediaFile) created;
            FileKind data = FileKind.data;
            // Copies the caller's stream into the data file using the declared size; the stream
            // stays owned and closed by the caller.
            Object written = mediaFile.write(data, inputStream, size);
            if (!(written instanceof Result.Failure)) {
                Log.d("Repository", "File added to album: ".concat(filename));
                CloudStorageRouter.instance.upload(context, mediaFile.file(data));
                // The video check reads the mime type stored in the record, so a wrong
                // caller-supplied mime type picks the wrong thumbnail path.
                boolean isVideo = StringsKt.startsWith(mediaFile.mimeType(data), "video/", false);
                // Glide is told not to disk-cache these loads, so decoded plaintext frames are not
                // kept in Glide's cache.
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;

                // 5. thumbnail, and duration for videos
                ThumbnailResult thumbnail;
                if (isVideo) {
                    thumbnail = new ThumbnailResult(20, false);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // The retriever reads through MediaFile, so it sees the stored file's content
                    // rather than the caller's stream, which is already used up.
                    FileMediaDataSource dataSource = new FileMediaDataSource();
                    dataSource.mediaFile = mediaFile;
                    dataSource.kind = data;
                    retriever.setDataSource(dataSource);
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Android reports METADATA_KEY_DURATION in milliseconds as a decimal string; a
                    // missing value leaves duration null and no metadata rewrite happens.
                    thumbnail.duration = durationText != null ? Long.valueOf(Long.parseLong(durationText)) : null;
                    Bitmap frame = retriever.getFrameAtTime();
                    RequestBuilder request = Glide.with(context)
                            .asBitmap().load(frame).diskCacheStrategy(diskCacheStrategy);
                    FutureTarget target = request.submit();
                    try {
                        // get blocks until the load finishes. Any exception is swallowed, which
                        // leaves thumbnail.bytes null, so no thumb file is written.
                        Bitmap bitmap = (Bitmap) target.get();
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // Thumbnails are re-encoded as JPEG at quality 80 whatever the source
                        // format.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)) {
                            thumbnail.bytes = output.toByteArray();
                        }
                    } catch (Exception exception) {
                    }
                    // Releases Glide's hold on the target; the retriever is released after it
                    // because both were used for this one frame.
                    Glide.with(context).clear(target);
                    retriever.release();
                } else {
                    thumbnail = new ThumbnailResult(20, false);
                    // Still images are loaded by Glide from the file's own uri string rather than
                    // from the caller's stream.
                    String fileUri = mediaFile.uri();
                    RequestBuilder request = Glide.with(context)
                            .asBitmap().load(fileUri).diskCacheStrategy(diskCacheStrategy);
                    FutureTarget target = request.submit();
                    try {
                        Bitmap bitmap = (Bitmap) target.get();
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)) {
                            thumbnail.bytes = output.toByteArray();
                        }
                    } catch (Exception exception) {
                    }
                    Glide.with(context).clear(target);
                }

                byte[] thumbBytes = thumbnail.bytes;
                // No thumb file is written when decoding or compression produced nothing; the add
                // still succeeds.
                if (thumbBytes != null) {
                    FileKind thumb = FileKind.thumb;
                    ByteArrayInputStream stream = new ByteArrayInputStream(thumbBytes);
                    Throwable failure = null;

                    Object thumbWritten;
                    try {
                        thumbWritten = mediaFile.write(thumb, stream, thumbBytes.length);
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        // Closes the in-memory thumbnail stream, keeping any write error as the
                        // primary throwable.
                        CloseableKt.closeFinally(stream, failure);
                    }

                    if (!(thumbWritten instanceof Result.Failure)) {
                        Log.d("Repository", "Thumb file saved: " + thumbBytes.length);
                        CloudStorageRouter.instance.upload(context, mediaFile.file(thumb));
                    }

                    // A failed thumbnail write is only logged and does not turn the whole add into
                    // a failure.
                    Throwable thumbError = failureOf(thumbWritten);
                    if (thumbError != null) {
                        Log.e("Repository", "Failed to save thumb file: " + filename + " " + thumbError);
                    }
                }

                Long duration = thumbnail.duration;
                if (duration != null) {
                    mediaFile.metadata.duration = duration;
                    // Writes the metadata again so the video length recorded above is kept with
                    // the file.
                    mediaFile.saveMetadata(this);
                }

                // Success is reported as this plain string, and every failure path returns a
                // createFailure value, so callers must check the kind of result.
                return "file added";
            }

            Throwable writeError = failureOf(written);
            if (writeError != null) {
                Log.e("Repository", "Failed to add file: ".concat(filename));
                // The entry indexed and the meta file written above would point to missing data.
                this.removeFile(context, mediaFile.id);
                return (Serializable) ResultKt.createFailure(writeError);
            }
        }

        // Reached when a step inside addEntry failed; its exception is passed on unchanged.
        Throwable error = failureOf(created);
        if (error != null) {
            return (Serializable) ResultKt.createFailure(error);
        }
        // Only reached if a Failure carried no exception, so callers still get a failure value.
        return (Serializable) ResultKt.createFailure(new Throwable());
    }

    /** 将文件加入文件列表、所属相册（找不到时为 main）和对应日期的时间线分组。 */
    public final void indexItem(MediaFile file) {
        ArrayList entries = this.entries;
        entries.add(file);
        // Resorts the whole list on each insert using MediaFile's natural ordering, which keeps
        // entries ordered after every add.
        CollectionsKt.sort(entries);

        AlbumRecord albumRecord = null;
        for (Object item : this.repoIndex.albums) {
            // The album record is matched by the file's albumId; a null albumId can only match a
            // record that also has a null id.
            if (Intrinsics.areEqual(((AlbumRecord) item).id, file.metadata.albumId)) {
                albumRecord = (AlbumRecord) item;
                break;
            }
        }

        Album album;
        // A record without a loaded Album, or no record at all (including repositoryUuid or null
        // ids), falls back to main.
        if (albumRecord != null) {
            album = this.findAlbumById(albumRecord.id);
            if (album == null) {
                album = this.getMainAlbum();
            }
        } else {
            album = this.getMainAlbum();
        }

        if (album == null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        album.addFile(file);

        String dateKey = file.dateKey();
        // For a non-empty day with no group yet this returns null and the else branch creates a
        // normal group. For an empty day it creates and appends the date_unknown group itself.
        TimelineGroup group = this.getOrCreateDateGroup(dateKey);
        ArrayList dateGroups = this.dateGroups;
        if (group != null) {
            ArrayList files = group.items;
            files.add(file);
            CollectionsKt.sort(files);
        } else {
            TimelineGroup newGroup = new TimelineGroup(dateKey, "normal");
            ArrayList files = newGroup.items;
            files.add(file);
            CollectionsKt.sort(files);
            dateGroups.add(newGroup);
        }

        if (dateGroups.size() > 1) {
            // Group order is fixed only once there are at least two groups, after each insert.
            CollectionsKt.sortWith(dateGroups, new DateComparator(0));
        }
    }

    /** 从 today 起算的保留期剩余时长；today 未设置或保留时长为负时返回 -1，已过期时返回 0。 */
    public final long daysLeft() {
        DateTimeValue today = this.today;
        // Either unset today or a negative retention means no countdown, reported as -1.
        if (today == null) {
            return -1L;
        }

        // Retention is counted in seconds from today, the vault's creation time or the last
        // refreshToday.
        long retention = this.settings.ttlSeconds;
        if (retention < 0L) {
            return -1L;
        }

        DateTimeValue now = TimeUtils.currentTime();
        DateTimeValue deadline = TimeUtils.plusSeconds(today, retention);
        // Example: with ttlSeconds 86400 and today set one hour ago, the deadline is 23 hours
        // ahead and millisUntil gives that span. Once the deadline is before now the result is 0.
        return !deadline.isBefore(now) ? now.millisUntil(deadline) : 0L;
    }

    /** 创建用户相册并保存索引；名称中的 "/" 替换为 "_"，同名相册已存在时返回 null。 */
    public final Album createAlbum(Context context, String albumDisplayName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(albumDisplayName, "albumDisplayName");
        // The duplicate check, the record and the final lookup all use the name with "/" replaced.
        String name = StringsKt.replace(albumDisplayName, "/", "_", false);
        if (this.findAlbumByName(name) != null) {
            return null;
        }

        UUID uuid = UUID.randomUUID();
        AlbumRecord newAlbumRecord = new AlbumRecord();
        newAlbumRecord.id = uuid;
        newAlbumRecord.name = name;
        // The record is added and the encrypted index saved before the in-memory Album exists, so
        // the album survives a restart even if later steps fail.
        this.repoIndex.albums.add(newAlbumRecord);
        this.saveRepoIndex(context);

        this.albums.add(new Album(this, "user", uuid));
        // The new album is found again by the replaced name rather than returned directly.
        return this.findAlbumByName(name);
    }

    public final Album getSelectedAlbum() {
        Album album = this.selectedAlbum;
        // A null selection means the timeline view.
        return album == null ? this.timelineAlbum : album;
    }

    /** 按媒体类型过滤文件。 */
    public final ArrayList filterByType(MediaType type) {
        ArrayList matches = new ArrayList<>();
        for (Object item : this.entries) {
            if (((MediaFile) item).metadata.type() == type) {
                matches.add(item);
            }
        }
        // Returns a copy, so callers may change the list without touching this vault's entries.
        return (ArrayList) CollectionsKt.toMutableList((Collection) matches);
    }

    /** 从内存条目、相册和时间线分组中移除文件，并从磁盘删除数据、缩略图、元数据文件。 */
    public final void removeFile(Context context, UUID id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(id, "id");
        ArrayList entries = this.entries;
        int index = -1;
        // Linear search by id; an unknown id makes the whole method do nothing.
        for (int n = 0; n < entries.size(); n++) {
            if (Intrinsics.areEqual(((MediaFile) entries.get(n)).id, id)) {
                index = n;
                break;
            }
        }

        if (index != -1) {
            MediaFile item = (MediaFile) entries.get(index);
            // The album is resolved the same way indexItem chose it, so the file is removed from
            // the album it was added to.
            Album album = this.findAlbumById(item.metadata.albumId);
            // As in indexItem, an album that is gone sends the lookup to main.
            if (album == null) {
                album = this.getMainAlbum();
            }
            if (album != null) {
                album.removeFile(item);
            }

            String date = item.dateKey();
            ArrayList dateGroups = this.dateGroups;
            int groupIndex = -1;
            for (int n = 0; n < dateGroups.size(); n++) {
                if (Intrinsics.areEqual(((TimelineGroup) dateGroups.get(n)).timelineDay, date)) {
                    groupIndex = n;
                    break;
                }
            }

            if (groupIndex != -1) {
                TimelineGroup group = (TimelineGroup) dateGroups.get(groupIndex);
                ArrayList files = group.items;
                int fileIndex = -1;
                for (int n = 0; n < files.size(); n++) {
                    if (Intrinsics.areEqual(((MediaFile) files.get(n)).id, item.id)) {
                        fileIndex = n;
                        break;
                    }
                }
                if (fileIndex != -1) {
                    files.remove(fileIndex);
                }
                // An emptied day group is dropped so the timeline never shows an empty day.
                if (files.isEmpty()) {
                    dateGroups.remove(groupIndex);
                }
            }

            File dataFile = item.file(FileKind.data);
            File thumbFile = item.file(FileKind.thumb);
            File metaFile = item.metaFile();
            // Local files go first, then their cloud copies; a thumb file that was never written
            // is just a failed delete.
            dataFile.delete();
            thumbFile.delete();
            metaFile.delete();
            CloudStorageRouter router = CloudStorageRouter.instance;
            router.delete(context, dataFile);
            router.delete(context, thumbFile);
            router.delete(context, metaFile);
            // The day folder is removed only if it is now empty, because File.delete fails on a
            // non-empty directory.
            item.directory.delete();
            // Removed by the index found at the start; nothing above changes entries, so that
            // index is still valid.
            entries.remove(index);
        }
    }

    /** 扫描各日期目录中的 .meta 文件，解密元数据后加入文件列表；无法读取的条目被跳过。 */
    public final void loadFromDisk() {
        ArrayList entries = this.entries;
        // Clearing entries, album file lists and day groups first lets repeated loads rebuild them
        // without duplicates.
        entries.clear();
        for (Object album : this.albums) {
            ((Album) album).getFiles().clear();
        }
        this.dateGroups.clear();

        try {
            mayThrow(IOException.class);
            // listFiles returns null when rootDir is missing or not a directory, which leaves the
            // vault empty.
            File[] directories = this.rootDir.listFiles();
            if (directories != null) {
                for (File directory : directories) {
                    // Skips loose files such as key.json and settings.json; only day folders are
                    // scanned.
                    if (!directory.isDirectory()) {
                        continue;
                    }
                    File[] files = directory.listFiles();
                    if (files == null) {
                        continue;
                    }

                    for (File metaFile : files) {
                        Intrinsics.checkNotNull(metaFile);
                        // Only .meta records are read here; data and thumb files are found later
                        // through each MediaFile.
                        if (!FilesKt.getExtension(metaFile).equals("meta")) {
                            continue;
                        }

                        try {
                            mayThrow(CryptorException.class);
                            String name = FilesKt.getNameWithoutExtension(metaFile);
                            UUID uuid = null;
                            try {
                                uuid = UUID.fromString(name);
                            } catch (IllegalArgumentException e) {
                            }
                            // A meta file whose base name is not a UUID is ignored, since the UUID
                            // becomes the file's id.
                            if (uuid == null) {
                                continue;
                            }

                            FileInputStream stream = new FileInputStream(metaFile);
                            Throwable failure = null;
                            try {
                                String recordJson = new String(ByteStreamsKt.readBytes(stream), Charset.forName("UTF-8"));
                                Json json = JsonHolder.json;
                                FileRecord record = json.decodeFromString(FileRecord.Companion.serializer(), recordJson);
                                byte[] encrypted = util.Base64Codec.decode(record.encryptedMetadata);
                                byte[] repoKey = util.HexCodec.decode(this.repoIndex.key);
                                byte[] fileKey = util.HexCodec.decode(record.key);
                                // Reverses the encryption in addFileFromStream: the index key with
                                // the record's own key as the nonce.
                                byte[] plainJsonBytes = crypto.AesGcm.crypt(encrypted, repoKey, fileKey, Cipher.DECRYPT_MODE);
                                String metadataJson = new String(plainJsonBytes, Charset.forName("UTF-8"));
                                FileMetadata metadata = json.decodeFromString(FileMetadata.Companion.serializer(), metadataJson);
                                // indexItem also adds each loaded file to its album and day group.
                                // All three are cleared at the start.
                                this.indexItem(new MediaFile(uuid, directory, record, metadata));
                            } catch (Throwable t) {
                                failure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(stream, failure);
                            }
                        } catch (IOException | CryptorException | IllegalArgumentException e) {
                            // 无法读取或解密的条目被跳过
                        }
                    }
                }
            }
        } catch (IOException e) {
            // 单个 .meta 文件的读取错误已在上面跳过；此处只接住 mayThrow 声明的 IOException
        }

        // A final sort after the scan, because listFiles gives no ordering guarantee.
        CollectionsKt.sort(entries);
    }

    /** 按名称查找相册；未找到或名称为空时返回 null。 */
    public final Album findAlbumByName(String name) {
        // An empty name never matches, even if an album's name were empty.
        if (name.length() == 0) {
            return null;
        }
        List albums = this.albums;
        for (int n = 0; n < albums.size(); n++) {
            // Returns the first album with that name; createAlbum refuses duplicates, so at most
            // one should match.
            if (((Album) albums.get(n)).getName().equals(name)) {
                return (Album) albums.get(n);
            }
        }
        return null;
    }

    /** 按 UUID 查找相册；id 为 null 时返回 main 相册，未找到返回 null。 */
    public final Album findAlbumById(UUID id) {
        // A null id and the vault's own id both mean main, so lookups by either never return null.
        if (id == null) {
            return this.getMainAlbum();
        }
        // Files added to main from the picker or the camera carry the vault's own id.
        if (id.equals(this.repositoryUuid)) {
            return this.getMainAlbum();
        }
        List albums = this.albums;
        for (int n = 0; n < albums.size(); n++) {
            if (Intrinsics.areEqual(((Album) albums.get(n)).id, id)) {
                return (Album) albums.get(n);
            }
        }
        return null;
    }

    public final MediaFile findFileById(UUID id) {
        // A null id, for example from an unparsable uri, gives null instead of matching anything.
        if (id != null) {
            ArrayList entries = this.entries;
            for (int n = 0; n < entries.size(); n++) {
                if (Intrinsics.areEqual(((MediaFile) entries.get(n)).id, id)) {
                    return (MediaFile) entries.get(n);
                }
            }
            return null;
        }
        return null;
    }

    /** 解析 "repository_file:<uuid>[?...]" 形式的 URI 并查找文件。 */
    public final MediaFile findFileByUri(String fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        if (!StringsKt.startsWith(fileUri, "repository_file:", false)) {
            return null;
        }

        // The first ':' ends the prefix because startsWith was checked. Example:
        // "repository_file:<uuid>?x" takes the text between ':' and '?' as the id.
        int prefixEnd = StringsKt.indexOf(fileUri, ':', 0, false);
        int paramStart = StringsKt.indexOf(fileUri, '?', 0, false);
        UUID uuid = null;
        if (paramStart == -1) {
            String idText = fileUri.substring(prefixEnd + 1);
            try {
                // An id that is not a valid UUID leaves uuid null, so the lookup returns null
                // instead of throwing.
                uuid = UUID.fromString(idText);
            } catch (IllegalArgumentException e) {
            }
        } else {
            String idText = fileUri.substring(prefixEnd + 1, paramStart);
            try {
                uuid = UUID.fromString(idText);
            } catch (IllegalArgumentException e) {
            }
        }

        return this.findFileById(uuid);
    }

    /** 查找类型为 "main" 的相册；不存在时抛出 {@link IllegalArgumentException}。 */
    public final Album getMainAlbum() {
        List albums = this.albums;
        for (int n = 0; n < albums.size(); n++) {
            // The constructor always adds a main album and nothing here removes it, so the throw
            // below is not reached in normal use.
            if (Intrinsics.areEqual(((Album) albums.get(n)).type, "main")) {
                return (Album) albums.get(n);
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /** 按日期查找时间线分组；日期为空时返回（必要时创建）"date_unknown" 分组。 */
    public final TimelineGroup getOrCreateDateGroup(String dateKey) {
        ArrayList dateGroups = this.dateGroups;
        if (dateKey.length() == 0) {
            int index = -1;
            for (int n = 0; n < dateGroups.size(); n++) {
                if (Intrinsics.areEqual(((TimelineGroup) dateGroups.get(n)).type, "date_unknown")) {
                    index = n;
                    break;
                }
            }

            TimelineGroup group;
            if (index == -1) {
                group = new TimelineGroup("", "date_unknown");
                // The date_unknown group is appended at the end and its timelineDay is empty, so
                // later empty-day lookups find it by type.
                dateGroups.add(dateGroups.size(), group);
            } else {
                group = (TimelineGroup) dateGroups.get(index);
            }
            return group;
        }

        for (int n = 0; n < dateGroups.size(); n++) {
            if (Intrinsics.areEqual(((TimelineGroup) dateGroups.get(n)).timelineDay, dateKey)) {
                return (TimelineGroup) dateGroups.get(n);
            }
        }
        // Null tells the caller, indexItem, to create a normal group for this day.
        return null;
    }

    public final File getKeyFile() {
        return new File(this.rootDir, "key.json");
    }

    /**
     * 存储或移除密钥配置中的密码校验器。
     *
     * @param password 密码，null 表示移除密码校验器。
     * @return 成功写入 key.json 时返回 true
     */
    public final boolean storePasswordVerifier(String password) {
        SecretConfig config = this.secretConfig;

        try {
            mayThrow(FileNotFoundException.class);
            mayThrow(CryptorException.class);
            if (password != null) {
                // The verifier is derived from the password with the master key as salt, so it
                // only matches under this vault's key.
                crypto.KeyEncryptor verifier = new crypto.KeyEncryptor(0);
                byte[] salt = this.key;
                char[] chars = password.toCharArray();
                config.passwordVerifier = util.Base64Codec.encode(verifier.encrypt(chars, salt));
            } else {
                // A null password clears the verifier, and that cleared state is then written to
                // key.json.
                config.passwordVerifier = null;
            }

            Json json = JsonHolder.json;
            String configJson = json.encodeToString(SecretConfig.Companion.serializer(), config);
            File keyFile = this.getKeyFile();
            byte[] bytes = configJson.getBytes(Charsets.UTF_8);
            // key.json is rewritten but not uploaded here, unlike storeBackupPassword and
            // saveRepoIndex.
            FilesKt.writeBytes(keyFile, bytes);
            return true;
        } catch (FileNotFoundException | CryptorException | IllegalArgumentException e) {
            // On failure the in-memory config may already hold the new verifier even though the
            // file was not written.
            return false;
        }
    }

    /**
     * 存储或移除密钥配置中的备份密码校验器，并同步 key.json。
     *
     * @param context 应用上下文（用于同步 key.json）。
     * @param password 密码，null 表示移除。
     * @return 保存成功时返回 true
     */
    public final boolean storeBackupPassword(Context context, String password) {
        SecretConfig config = this.secretConfig;

        try {
            mayThrow(FileNotFoundException.class);
            mayThrow(CryptorException.class);
            if (password != null) {
                crypto.KeyEncryptor verifier = new crypto.KeyEncryptor(0);
                byte[] salt = this.key;
                char[] chars = password.toCharArray();
                // Uses the same derivation as storePasswordVerifier but stores it in a separate
                // field, so the two passwords are checked independently.
                config.backupPasswordVerifier = util.Base64Codec.encode(verifier.encrypt(chars, salt));
            } else {
                config.backupPasswordVerifier = null;
            }

            Json json = JsonHolder.json;
            String configJson = json.encodeToString(SecretConfig.Companion.serializer(), config);
            File keyFile = this.getKeyFile();
            byte[] bytes = configJson.getBytes(Charsets.UTF_8);
            FilesKt.writeBytes(keyFile, bytes);
            // The new key.json is uploaded so the cloud copy carries the backup verifier.
            CloudStorageRouter.instance.upload(context, this.getKeyFile());
            return true;
        } catch (FileNotFoundException | CryptorException | IllegalArgumentException e) {
            return false;
        }
    }

    /** 用新的 IV 以 AES/GCM 加密索引，存入密钥配置，写回 key.json 并同步。 */
    public final void saveRepoIndex(Context context) {
        SecretConfig config = this.secretConfig;
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            mayThrow(FileNotFoundException.class);
            mayThrow(CryptorException.class);
            // A fresh IV for every save, because AES-GCM must not reuse a nonce under the same
            // key.
            String iv = util.HexCodec.encode(crypto.AesGcm.randomIv());
            byte[] key = this.key;
            Json json = JsonHolder.json;
            String indexJson = json.encodeToString(RepoIndex.Companion.serializer(), this.repoIndex);
            Charset charset = Charsets.UTF_8;
            byte[] indexBytes = indexJson.getBytes(charset);
            byte[] ivBytes = util.HexCodec.decode(iv);
            Intrinsics.checkNotNullParameter(key, "key");
            byte[] encryptedIndex = crypto.AesGcm.crypt(indexBytes, key, ivBytes, Cipher.ENCRYPT_MODE);
            // The algorithm name, IV and ciphertext are stored together, so the index can later be
            // decrypted from key.json alone with the master key.
            config.cipherAlgorithm = "AES/GCM/NoPadding";
            config.iv = iv;
            config.encryptedIndex = util.Base64Codec.encode(encryptedIndex);
            String configJson = json.encodeToString(SecretConfig.Companion.serializer(), config);
            File keyFile = this.getKeyFile();
            byte[] configBytes = configJson.getBytes(charset);
            // The whole config is rewritten, keeping any verifiers already set on the same object.
            FilesKt.writeBytes(keyFile, configBytes);
            CloudStorageRouter.instance.upload(context, this.getKeyFile());
        } catch (FileNotFoundException | CryptorException | IllegalArgumentException e) {
        }
    }

    /** 将 today 更新为当前时间。 */
    public final void refreshToday() {
        // Restarts the retention countdown that daysLeft measures.
        this.today = TimeUtils.currentTime();
    }

    /** The exception of a createFailure result; null for any other value. */
    public static Throwable failureOf(Object result) {
        // Non-failure values, including the "file added" string, give null.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /** Declares a checked exception that the called Kotlin code may throw without declaring it. */
    private static <T extends Throwable> void mayThrow(Class<T> type) throws T {
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked exception escapes without being
        // declared; the return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
