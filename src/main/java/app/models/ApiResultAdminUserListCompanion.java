package app.models;

import kotlinx.serialization.KSerializer;

/**
 * Returns the single serializer instance; its descriptor is built once.
 */
public final class ApiResultAdminUserListCompanion {
    public final KSerializer serializer() {
        return ApiResultAdminUserListSerializer.INSTANCE;
    }
}
