package app.models;

public final class UserAdminProfileCompanion {
    /**
     * Returns the shared static INSTANCE, so every call yields the same object.
     */
    public final G9.a_2 serializer() {
        return UserAdminProfileSerializer.INSTANCE;
    }
}
