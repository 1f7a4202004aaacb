/*
 * Returns the shared ApiResultEmailCodeSerializer instance for ApiResultEmailCode.
 */
package app.models;

public final class ApiResultEmailCodeCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ApiResultEmailCodeSerializer.INSTANCE;
    }
}
