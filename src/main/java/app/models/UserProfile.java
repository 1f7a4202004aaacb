/*
 * Holds a signed-in account's profile as plain mutable fields, with value equality over all of
 * them. The decoder builds it through the int constructor and then fills the fields. prepare then
 * resets vipInfoVerified to null.
 */
package app.models;

import java.util.Objects;

/**
 * The account's profile as the server sends it: VIP state, coins and the free-tier limits.
 * UserProfileSerializer reads and writes it.
 */
public final class UserProfile {
    public static final UserProfileCompanion Companion = new UserProfileCompanion();
    /**
     * Starts as an empty string rather than null, which equals relies on when it calls
     * accountId.equals directly.
     */
    public String accountId = "";
    public String email;
    public String vipInfo;
    public String vipInfoSign;
    public VipInfo vipInfoVerified;
    public String role;
    public Integer coins;
    public Integer limitEmailUnlockCount;
    public Integer limitFileCount;
    public Integer limitAlbumCount;
    public Integer limitSafeCount;

    public UserProfile() {}

    /** The decoder's constructor; it assigns every field afterwards. */
    public UserProfile(int seen0) {}

    /**
     * vipInfoVerified may only hold what vipInfo says when vipInfoSign is a valid signature of
     * vipInfo under the app's verification key. No such key is in the app, so nothing the server
     * sends verifies, and vipInfoVerified is cleared.
     */
    public void prepare() {
        vipInfoVerified = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserProfile)) {
            return false;
        }
        UserProfile that = (UserProfile) other;
        // Compares all eleven fields, the nullable ones through Objects.equals, so two null values
        // count as equal.
        return accountId.equals(that.accountId) && Objects.equals(email, that.email)
                && Objects.equals(vipInfo, that.vipInfo) && Objects.equals(vipInfoSign, that.vipInfoSign)
                && Objects.equals(vipInfoVerified, that.vipInfoVerified) && Objects.equals(role, that.role)
                && Objects.equals(coins, that.coins) && Objects.equals(limitEmailUnlockCount, that.limitEmailUnlockCount)
                && Objects.equals(limitFileCount, that.limitFileCount) && Objects.equals(limitAlbumCount, that.limitAlbumCount)
                && Objects.equals(limitSafeCount, that.limitSafeCount);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, so equal profiles hash alike.
        return Objects.hash(accountId, email, vipInfo, vipInfoSign, vipInfoVerified, role, coins,
                limitEmailUnlockCount, limitFileCount, limitAlbumCount, limitSafeCount);
    }

    @Override
    public String toString() {
        // Shows only the id, email, role, verified VIP and coins; the raw VIP string, its
        // signature and the limits are left out.
        return "UserProfile(accountId=" + accountId + ", email=" + email + ", role=" + role + ", vip=" + vipInfoVerified
                + ", coins=" + coins + ")";
    }
}
