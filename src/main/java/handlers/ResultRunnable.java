/*
 * Carries one reply value and the callback it belongs to; run casts value according to kind. Kind
 * 15 must carry an ApiResultError and every other kind an ApiResultEmailCode, or run throws
 * ClassCastException.
 */
package handlers;

import android.content.Context;

import app.models.ApiResultEmailCode;
import app.models.ApiResultError;
import app.repository.AccountApi;

import kotlin.jvm.functions.Function3;

/**
 * Main-thread delivery of an email/code reply (EmailCodeResponseHandler) to its callback, called
 * as (error, interval, code). Kind 15 hands over the error, localized by AccountApi.localizeError;
 * kind 16 the decoded reply's resend interval (seconds) and code.
 */
public final class ResultRunnable implements Runnable {
    public final Object value;
    public final Context context;
    public final Function3 callback;
    public final int kind;

    public ResultRunnable(Object value, Context context, Function3 callback, int kind) {
        this.value = value;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 15) {
            ApiResultError error = AccountApi.localizeError(AccountApi.INSTANCE, this.context, (ApiResultError) this.value);
            // Interval and code are null on the error path, and error is null on the reply path.
            this.callback.invoke(error, null, null);
        } else {
            // Every kind other than 15 lands here, not only 16.
            ApiResultEmailCode reply = (ApiResultEmailCode) this.value;
            this.callback.invoke(null, reply.interval, reply.code);
        }
    }
}
