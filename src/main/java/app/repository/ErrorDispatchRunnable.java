package app.repository;

import app.models.ApiResultError;
import kotlin.jvm.functions.Function1;

/**
 * Delivers a transport error to the callback. A null error calls nothing.
 */
public final class ErrorDispatchRunnable implements Runnable {
    public final int kind;
    public final ApiResultError error;
    public final Function1 callback;

    public ErrorDispatchRunnable(ApiResultError error, Function1 callback, int i) {
        this.kind = i;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Function1 callback1 = this.callback;
                ApiResultError error1 = this.error;
                // Only kind 0 writes the message to the app logger before invoking the callback.
                // Kinds 1, 2 and any other value only invoke it.
                if (error1 != null) {
                    AppState.INSTANCE.logger.log(error1.message);
                    callback1.invoke(error1);
                    return;
                }
                return;
            case 1:
                Function1 callback2 = this.callback;
                ApiResultError error2 = this.error;
                if (error2 != null) {
                    callback2.invoke(error2);
                    return;
                }
                return;
            case 2:
                Function1 callback3 = this.callback;
                ApiResultError error3 = this.error;
                if (error3 != null) {
                    callback3.invoke(error3);
                    return;
                }
                return;
            default:
                Function1 callback4 = this.callback;
                ApiResultError error4 = this.error;
                if (error4 != null) {
                    callback4.invoke(error4);
                }
        }
    }
}
