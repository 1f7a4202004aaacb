/*
 * Wraps a list of admin user profiles for serialization, with value equality over the list. Each
 * entry goes through UserAdminProfileSerializer.
 */
package app.models;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;

@Serializable
public final class ApiResultAdminUserList {
    public static final ApiResultAdminUserListCompanion Companion = new ApiResultAdminUserListCompanion();
    public List adminUsers;
    /**
     * Shared with ApiResultAdminUserListSerializer, which uses slot 0 both to encode and to decode
     * adminUsers.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(UserAdminProfileSerializer.INSTANCE)};

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ApiResultAdminUserList(adminUsers=");
        builder.append(this.adminUsers);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApiResultAdminUserList)) {
            return false;
        } else {
            ApiResultAdminUserList that = (ApiResultAdminUserList)other;
            return Intrinsics.areEqual(this.adminUsers, that.adminUsers);
        }
    }

    /**
     * Delegates to the list's hashCode, which depends on element order, so lists that are equal by
     * equals give equal hashes.
     */
    public int hashCode() {
        return this.adminUsers.hashCode();
    }
}
