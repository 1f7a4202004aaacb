/*
 * Reports a JSON format error to a Function1 callback when run, after passing it through
 * AccountApi.localizeError with the stored context. localizeError rewrites only the four code
 * keys, so the callback receives the message "API: json data format error" unchanged; every mode
 * builds the same error.
 */
package app.repository;

import android.content.Context;

import app.models.ApiResultError;

import kotlin.jvm.functions.Function1;

public final class ErrorResultRunnable implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final AccountApi api;
    public final Context context;

    public ErrorResultRunnable(Function1 callback, AccountApi accountApi, Context context, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.api = accountApi;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ApiResultError error = new ApiResultError("API: json data format error");
                ApiResultError localized = AccountApi.localizeError(this.api, this.context, error);
                this.callback.invoke(localized);
                return;
            }
            case 1: {
                ApiResultError error = new ApiResultError("API: json data format error");
                ApiResultError localized = AccountApi.localizeError(this.api, this.context, error);
                this.callback.invoke(localized);
                return;
            }
            default: {
                ApiResultError error = new ApiResultError("API: json data format error");
                ApiResultError localized = AccountApi.localizeError(this.api, this.context, error);
                this.callback.invoke(localized);
                return;
            }
        }
    }
}
