/*
 * Process-wide account state held in the single INSTANCE built by the static block. The predicates
 * read the profile in state, its VIP info and its limits; isAllowed and hasReachedLimit both
 * return false at once whenever isBlocked is true. persistState serializes settings, currentUser
 * and state together, encrypts the JSON, saves it and records the save time in client.
 */
package app.repository;

import android.content.Context;

import app.crypto.StreamCipher;
import app.log.Logger;
import app.models.AccountInfo;
import app.models.StorageUser;
import app.models.UserProfile;
import app.models.VipInfo;
import app.storage.PreferenceStore;
import com.gardanex.BuildConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class AppState {
    public AccountInfo settings;
    public UserProfile state;
    public UserProfile currentUser;
    public DateTimeValue client;
    public Logger logger;
    public static final AppState INSTANCE;

    static {
        AppState instance = new AppState();
        AccountInfo settings = new AccountInfo();
        settings.accessToken = null;
        settings.refreshToken = null;
        settings.userId = null;
        settings.email = null;
        settings.nickname = null;
        settings.avatarUrl = null;
        settings.region = null;
        settings.createdAt = null;
        settings.updatedAt = null;
        settings.status = null;
        settings.level = null;
        instance.settings = settings;
        instance.state = new UserProfile();
        instance.logger = new Logger(2);
        INSTANCE = instance;
    }

    public final boolean hasUser() {
        return (this.state.email != null);
    }

    public final boolean isTokenEmpty() {
        return (this.state.accountId.length() == 0);
    }

    public final void persistState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The three objects are combined in one StorageUser and encrypted as a single blob.
        StorageUser user = new StorageUser(this.settings, this.currentUser, this.state);
        try {
            // kotlinx.serialization's SerializationException extends IllegalArgumentException, so
            // an encoding failure is caught below and nothing is saved; other exceptions from
            // encryption or storage reach the caller.
            String json = JsonHolder.json.encodeToString((KSerializer) StorageUser.Companion.serializer(), user);
            StreamCipher cipher = new StreamCipher(0);
            String password = "ENCRYPTION_KEY_PLACEHOLDER";
            // The UTF-8 bytes of the JSON are encrypted with the password's characters; the blob
            // is tagged "user" and stamped with the current time in ISO form.
            byte[] utf8Bytes = json.getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(utf8Bytes, "getBytes(...)");
            char[] charArray = password.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
            byte[] encrypted = cipher.encrypt(charArray, utf8Bytes);
            DateTimeValue now = TimeUtils.currentTime();
            PreferenceStore.save(context, new StoredBlob(encrypted, "user", now.toIsoString()));
            // client changes only after save returns, so a failed save leaves the previous
            // timestamp.
            this.client = now;
        } catch (IllegalArgumentException ignored) {
            // a state that cannot be serialized is not saved
        }
    }

    /**
     * Debug builds with autoPlay on always return true. Otherwise: no vip gives false, and a set
     * permanent gives true without looking at expiresAt. With a null expiresAt the result is
     * false; otherwise it is true only when TimeUtils.currentTime().isBefore2(expiresAt) holds.
     */
    public final boolean isBlocked() {
        if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug") && AppSettings.DEFAULTS.autoPlay) {
            return true;
        }
        VipInfo vip = this.state.vipInfoVerified;
        if (vip == null) return false;
        if (vip.permanent == null) {
            DateTimeValue expiresAt = vip.expiresAt;
            if (expiresAt == null) return false;
            if (!TimeUtils.currentTime().isBefore(expiresAt)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAllowed(UUID id, int count) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (isBlocked()) {
            return false;
        }
        AppState instance = INSTANCE;
        Integer minCount = instance.state.limitFileCount;
        // Without a profile limit the minimum is ApiConfig.pageSize; e.g. with a minimum of 20, a
        // count of 19 returns false and 20 goes on to the filter check.
        int minimum = minCount != null ? minCount.intValue() : ApiConfig.INSTANCE.pageSize;
        if (count < minimum) {
            return false;
        }
        // An id for which filters.isUnlocked is true also returns false, so true needs isBlocked
        // false, enough items and an id not unlocked.
        if (AppSettings.DEFAULTS.filters.isUnlocked(id)) {
            return false;
        }
        return true;
    }

    public final boolean hasReachedLimit() {
        if (isBlocked()) {
            return false;
        }
        Repository repository = Repository.current;
        // A missing repository or a null album list counts as zero albums.
        int currentCount = (repository != null ? repository.albums : null) != null
                ? repository.albums.size()
                : 0;
        AppState instance = INSTANCE;
        Integer maxCount = instance.state.limitAlbumCount;
        // Without a profile limit the maximum is ApiConfig.minVersion; e.g. 3 albums against a
        // maximum of 3 return true, 2 return false.
        int maximum = maxCount != null ? maxCount.intValue() : ApiConfig.INSTANCE.minVersion;
        return (currentCount >= maximum);
    }
}
