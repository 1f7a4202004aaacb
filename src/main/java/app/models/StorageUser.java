/*
 * Holds a stored user: an AccountInfo config, an optional guest UserProfile and a required
 * profile, with value equality across all three. The plain constructor rejects a null config or
 * profile. The mask constructor, used by StorageUserSerializer, checks that both required fields
 * were decoded and sets a missing guest to null.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class StorageUser {
    public static final StorageUserCompanion Companion = new StorageUserCompanion();
    public final AccountInfo config;
    public final UserProfile guest;
    public final UserProfile profile;

    public String toString() {
        return "StorageUser(config=" + config + ", guest=" + guest + ", profile=" + profile + ")";
    }

    /**
     * guest may be null; only config and profile are null-checked.
     */
    public StorageUser(AccountInfo config, UserProfile guest, UserProfile profile) {
        super();
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.config = config;
        this.guest = guest;
        this.profile = profile;
    }

    public int hashCode() {
        int result = this.config.hashCode();
        // A null guest adds 0, so config hash 1, a null guest and profile hash 2 give
        // (1*31+0)*31+2 = 963.
        result = 31 * result + (this.guest == null ? 0 : this.guest.hashCode());
        result = 31 * result + this.profile.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StorageUser)) {
            return false;
        } else {
            StorageUser that = (StorageUser)other;
            if (!Intrinsics.areEqual(this.config, that.config)) {
                return false;
            } else if (!Intrinsics.areEqual(this.guest, that.guest)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.profile, that.profile);
            }
        }
    }

    /**
     * seen0 has bit 1 for config, 2 for guest and 4 for profile, and the mask 5 requires config
     * and profile. For example, seen0 of 3 (config and guest only) gives 3 & 5 = 1, which is not
     * 5, so MissingFieldException is thrown.
     */
    public StorageUser(int seen0, AccountInfo config, UserProfile guest, UserProfile profile) {
        super();
        if (5 != (seen0 & 5)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 5, StorageUserSerializer.INSTANCE.getDescriptor());
        }

        this.config = config;
        // A clear bit 2 means the guest element was absent, so it takes its default of null.
        if ((seen0 & 2) == 0) {
            this.guest = null;
        } else {
            this.guest = guest;
        }

        this.profile = profile;
    }

}
