package app.models;

public final class ApiResultErrorCompanion {
    public final G9.a_2 serializer() {
        return ApiResultErrorSerializer.INSTANCE;
    }
}
