/*
 * Returns the shared UserAdminProfileSerializer instance for UserAdminProfile.
 */
package app.models;

public final class UserAdminProfileCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return UserAdminProfileSerializer.INSTANCE;
    }
}
