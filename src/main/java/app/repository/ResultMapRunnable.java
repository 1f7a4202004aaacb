/*
 * Runnable that localizes a non-null ApiResultError through AccountApi.localizeError, using the
 * stored helper and context, and passes the returned error to the callback; a null error does
 * nothing. Kinds 1, 2 and every other value follow the same steps. ApiResponseHandler posts kinds
 * 0, 1 and 2 for its kinds 4, 5 and default.
 */
package app.repository;

import android.content.Context;

import app.models.ApiResultError;
import kotlin.jvm.functions.Function1;

public final class ResultMapRunnable implements Runnable {

    public final int kind;
    public final ApiResultError error;
    public final Function1 callback;
    public final AccountApi helper;
    public final Context context;

    public ResultMapRunnable(ApiResultError error, Function1 callback, AccountApi helper, Context context, int index) {
        kind = index;
        this.error = error;
        this.callback = callback;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ApiResultError apiResultError = error;
                if (apiResultError != null) {
                    ApiResultError localized = AccountApi.localizeError(this.helper, this.context, apiResultError);
                    // The callback receives what localizeError returns rather than the stored
                    // error.
                    this.callback.invoke(localized);
                    return;
                }
                return;
            }
            case 1: {
                ApiResultError apiResultError = error;
                if (apiResultError != null) {
                    ApiResultError localized = AccountApi.localizeError(this.helper, this.context, apiResultError);
                    this.callback.invoke(localized);
                }
                return;
            }
            default: {
                ApiResultError apiResultError = error;
                if (apiResultError != null) {
                    ApiResultError localized = AccountApi.localizeError(this.helper, this.context, apiResultError);
                    this.callback.invoke(localized);
                }
            }
        }
    }
}
