/*
 * Mutable admin-facing view of a user account: an id, optional email, vip, role and channel
 * strings, and creation and last-login timestamps as DateTimeValue. UserAdminProfileSerializer
 * fills the public fields directly, and getActiveDays derives a day count from the two timestamps.
 * equals compares all seven fields null-safely, and hashCode and toString cover the same seven.
 */
package app.models;

import java.util.UUID;

import app.repository.DateTimeValue;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class UserAdminProfile {
    public static final UserAdminProfileCompanion Companion = new UserAdminProfileCompanion();
    public UUID id;
    public String email;
    public String vip;
    public String role;
    public String channel;
    public DateTimeValue createdAt;
    public DateTimeValue lastLoginAt;

    // Whole days between account creation and the last login; 0 when either is missing.
    public final long getActiveDays() {
        if (createdAt == null) {
            return 0L;
        }
        if (lastLoginAt == null) {
            return 0L;
        }
        // The value from millisUntil is divided by 1000, 60, 60 and 24 with truncation at each
        // step: 90,000,000 gives 90,000, then 1,500, 25 and finally 1, and any value from 0 to
        // 86,399,999 gives 0.
        long seconds = createdAt.millisUntil(lastLoginAt) / 1000;
        long sixty = 60;
        return seconds / sixty / sixty / 24;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserAdminProfile)) {
            return false;
        }
        UserAdminProfile that = (UserAdminProfile) other;
        UUID otherId = that.id;
        // Intrinsics.areEqual treats two nulls as equal, so missing optional fields compare equal
        // to each other.
        if (!Intrinsics.areEqual(id, otherId)) {
            return false;
        }
        String otherEmail = that.email;
        if (!Intrinsics.areEqual(email, otherEmail)) {
            return false;
        }
        String otherVip = that.vip;
        if (!Intrinsics.areEqual(vip, otherVip)) {
            return false;
        }
        String otherRole = that.role;
        if (!Intrinsics.areEqual(role, otherRole)) {
            return false;
        }
        String otherChannel = that.channel;
        if (!Intrinsics.areEqual(channel, otherChannel)) {
            return false;
        }
        DateTimeValue otherCreatedAt = that.createdAt;
        if (!Intrinsics.areEqual(createdAt, otherCreatedAt)) {
            return false;
        }
        DateTimeValue otherLastLoginAt = that.lastLoginAt;
        if (!Intrinsics.areEqual(lastLoginAt, otherLastLoginAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode();
        String emailValue = email;
        // Each step multiplies by 31 before adding the next field; the optional strings and
        // lastLoginAt add 0 when null, while id and createdAt are hashed directly.
        result = ((result * 31) + (emailValue == null ? 0 : emailValue.hashCode())) * 31;
        String vipValue = vip;
        result = ((result + (vipValue == null ? 0 : vipValue.hashCode())) * 31);
        String roleValue = role;
        result = (((result + (roleValue == null ? 0 : roleValue.hashCode())) * 31) + (channel == null ? 0 : channel.hashCode())) * 31;
        return ((result + createdAt.hashCode()) * 31) + (lastLoginAt == null ? 0 : lastLoginAt.hashCode());
    }

    @Override
    public final String toString() {
        return "UserAdminProfile(id=" + id + ", email=" + email + ", vip=" + vip + ", role=" + role + ", channel=" + channel + ", createdAt=" + createdAt + ", lastLoginAt=" + lastLoginAt + ')';
    }
}
