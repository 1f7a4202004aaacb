/*
 * Holds an AccountInfo config and a UserProfile profile, with value equality over both.
 * ApiResultAccountLoginSerializer builds it through the mask-checking constructor.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ApiResultAccountLogin {
    public static final ApiResultAccountLoginCompanion Companion = new ApiResultAccountLoginCompanion();
    public final AccountInfo config;
    public final UserProfile profile;

    public String toString() {
        return "ApiResultAccountLogin(config=" + config + ", profile=" + profile + ")";
    }

    /**
     * Combines the two hashes as config * 31 + profile, so hashes 1 and 2 give 33.
     */
    public int hashCode() {
        int result = this.config.hashCode();
        return result * 31 + this.profile.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApiResultAccountLogin)) {
            return false;
        } else {
            ApiResultAccountLogin that = (ApiResultAccountLogin)other;
            if (!Intrinsics.areEqual(this.config, that.config)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.profile, that.profile);
            }
        }
    }

    /**
     * Used by deserialize. seen0 has bit 1 for config and bit 2 for profile, and both fields are
     * required. Any mask whose low two bits are not 3, such as 1 when only config arrived, throws
     * MissingFieldException before any field is set.
     */
    public ApiResultAccountLogin(int seen0, AccountInfo config, UserProfile profile) {
        super();
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, ApiResultAccountLoginSerializer.INSTANCE.getDescriptor());
        }

        this.config = config;
        this.profile = profile;
    }

}
