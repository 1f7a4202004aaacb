package app.models;

public final class UserProfileCompanion {
    public final G9.a_2 serializer() {
        return UserProfileSerializer.INSTANCE;
    }
}
