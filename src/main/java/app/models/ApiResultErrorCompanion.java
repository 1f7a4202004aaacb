/*
 * Returns the shared ApiResultErrorSerializer instance for ApiResultError.
 */
package app.models;

public final class ApiResultErrorCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ApiResultErrorSerializer.INSTANCE;
    }
}
