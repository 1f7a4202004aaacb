/*
 * Reports a response body that could not be decoded: each run builds a new ApiResultError with the
 * fixed text "API: json data format error" and passes it to the callback. Kind 1 also writes that
 * text to AppState's logger first; every other kind behaves the same as the rest.
 * ApiResponseHandler posts kinds 0 to 3, matching its own kind.
 */
package app.repository;

import app.models.ApiResultError;
import kotlin.jvm.functions.Function1;

public final class JsonErrorRunnable implements Runnable {
    public final int kind;
    public final Function1 callback;

    public JsonErrorRunnable(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiResultError jsonError = new ApiResultError("API: json data format error");
                this.callback.invoke(jsonError);
                return;
            case 1:
                ApiResultError loginError = new ApiResultError("API: json data format error");
                // The logger gets the plain text while the callback gets the error object, so both
                // carry the same message.
                AppState.INSTANCE.logger.log("API: json data format error");
                this.callback.invoke(loginError);
                return;
            case 2:
                ApiResultError obtainError = new ApiResultError("API: json data format error");
                this.callback.invoke(obtainError);
                return;
            case 3:
                ApiResultError spendError = new ApiResultError("API: json data format error");
                this.callback.invoke(spendError);
                return;
            case 4:
                ApiResultError coinObtainError = new ApiResultError("API: json data format error");
                this.callback.invoke(coinObtainError);
                return;
            default:
                ApiResultError coinSpendError = new ApiResultError("API: json data format error");
                this.callback.invoke(coinSpendError);
                return;
        }
    }
}
