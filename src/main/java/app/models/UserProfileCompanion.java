/*
 * Returns the shared UserProfileSerializer instance for UserProfile.
 */
package app.models;

public final class UserProfileCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return UserProfileSerializer.INSTANCE;
    }
}
