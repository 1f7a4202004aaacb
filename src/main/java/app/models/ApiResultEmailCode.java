/*
 * Immutable result holding an interval, a code string and a UserProfile, built by
 * ApiResultEmailCodeSerializer from a bitmask of the elements it read. The constructor requires
 * the profile and fills defaults for the other two fields, and equals, hashCode and toString cover
 * all three fields.
 */
package app.models;

@kotlinx.serialization.Serializable
public final class ApiResultEmailCode {
    public static final ApiResultEmailCodeCompanion Companion = new ApiResultEmailCodeCompanion();
    public final int interval;
    public final String code;
    public final UserProfile profile;

    /**
     * Bit 1 marks interval as read, bit 2 code and bit 4 profile, matching element indices 0, 1
     * and 2; for example seenMask 4 yields interval 0 and code "" with the given profile.
     */
    public ApiResultEmailCode(int seenMask, int interval, String code, UserProfile profile) {
        // throwMissingFieldException always throws, so a mask without bit 4, such as 3, never
        // builds an object.
        if (4 != (seenMask & 4)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenMask, 4, ApiResultEmailCodeSerializer.descriptor);
            throw null;
        }
        this.interval = (seenMask & 1) == 0 ? 0 : interval;
        if ((seenMask & 2) == 0) {
            this.code = "";
        } else {
            this.code = code;
        }
        this.profile = profile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiResultEmailCode)) {
            return false;
        }
        ApiResultEmailCode that = (ApiResultEmailCode) other;
        int otherInterval = that.interval;
        if (this.interval != otherInterval) {
            return false;
        }
        String otherCode = that.code;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, otherCode)) {
            return false;
        }
        UserProfile otherProfile = that.profile;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.profile, otherProfile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.interval);
        result = (result * 31) + this.code.hashCode();
        return (result * 31) + this.profile.hashCode();
    }

    @Override
    public final String toString() {
        return "ApiResultEmailCode(interval=" + this.interval + ", code=" + this.code + ", profile=" + this.profile + ')';
    }
}
