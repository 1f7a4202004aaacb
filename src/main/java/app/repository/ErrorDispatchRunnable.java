/*
 * Runnable posted to the main thread that hands a non-null ApiResultError to the callback and does
 * nothing for null. Only kind 0 logs the message through AppState's logger first; kinds 1, 2 and
 * any other value just forward the error. ApiResponseHandler posts kind 0 for its kind 1 and kind
 * 1 for its kind 3.
 */
package app.repository;

import app.models.ApiResultError;
import kotlin.jvm.functions.Function1;

public final class ErrorDispatchRunnable implements Runnable {
    public final int kind;
    public final ApiResultError error;
    public final Function1 callback;

    public ErrorDispatchRunnable(ApiResultError error, Function1 callback, int kind) {
        this.kind = kind;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Function1 loginCallback = this.callback;
                ApiResultError loginError = this.error;
                if (loginError != null) {
                    // Logging comes before the callback, so the message is recorded even if the
                    // callback throws.
                    AppState.INSTANCE.logger.log(loginError.message);
                    loginCallback.invoke(loginError);
                    return;
                }
                return;
            case 1:
                Function1 spendCallback = this.callback;
                ApiResultError spendError = this.error;
                if (spendError != null) {
                    spendCallback.invoke(spendError);
                    return;
                }
                return;
            case 2:
                Function1 obtainCallback = this.callback;
                ApiResultError obtainError = this.error;
                if (obtainError != null) {
                    obtainCallback.invoke(obtainError);
                    return;
                }
                return;
            default:
                Function1 callback = this.callback;
                ApiResultError error = this.error;
                if (error != null) {
                    callback.invoke(error);
                }
        }
    }
}
