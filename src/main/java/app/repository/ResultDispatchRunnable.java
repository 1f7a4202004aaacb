/*
 * Runnable that forwards a non-null ApiResultError to the callback and ignores null. The kind 0
 * path and the other path do the same thing, so kind does not change the outcome.
 */
package app.repository;

import app.models.ApiResultError;
import kotlin.jvm.functions.Function1;

public final class ResultDispatchRunnable implements Runnable {
    public final int kind;
    public final Function1 callback;
    public final ApiResultError error;

    public ResultDispatchRunnable(ApiResultError error, Function1 callback, int kind) {
        this.kind = kind;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            if (this.error == null) return;
            this.callback.invoke(this.error);
            return;
        }
        if (error != null) {
            callback.invoke(this.error);
        }
    }
}
