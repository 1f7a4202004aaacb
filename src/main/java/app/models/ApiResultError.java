/*
 * Mutable error result with a required message and an optional Long number, compared and hashed on
 * both fields.
 */
package app.models;

@kotlinx.serialization.Serializable
public final class ApiResultError {
    public static final ApiResultErrorCompanion Companion = new ApiResultErrorCompanion();
    public String message;
    public Long number;

    /**
     * Rejects a null message through checkNotNullParameter; number starts null.
     */
    public ApiResultError(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.number = null;
    }

    /**
     * Leaves both fields null; ApiResultErrorSerializer uses it and then assigns message and
     * number itself.
     */
    public ApiResultError() {}

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiResultError)) {
            return false;
        }
        ApiResultError that = (ApiResultError) other;
        String otherMessage = that.message;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, otherMessage)) {
            return false;
        }
        Long otherNumber = that.number;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.number, otherNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.message.hashCode();
        Long numberValue = this.number;
        // A null number adds 0, so ApiResultError("x") hashes as "x".hashCode() * 31.
        return ((result * 31) + (numberValue == null ? 0 : numberValue.hashCode()));
    }

    @Override
    public final String toString() {
        return "ApiResultError(message=" + this.message + ", number=" + this.number + ')';
    }
}
