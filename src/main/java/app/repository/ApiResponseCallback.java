/*
 * Adapts a raw API reply for the coin calls into a Function1 callback: mode 0 decodes it as
 * CoinObtainResponse, any other mode as CoinSpendResponse. An error, a decoded reply or a decode
 * failure each becomes a runnable posted to the main looper, so the callback runs on the UI
 * thread. When both error and body are null, nothing is posted.
 */
package app.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.models.ApiResultError;
import app.models.CoinObtainResponse;
import app.models.CoinSpendResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ApiResponseCallback implements Function2 {
    public final int mode;
    public final Function1 callback;

    public ApiResponseCallback(ApiClient apiClient, Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object errorLike, Object bodyLike) {
        switch (this.mode) {
            case 0: {
                ApiResultError error = (ApiResultError) errorLike;
                String body = (String) bodyLike;
                Function1 cb = this.callback;
                // An error takes precedence over any body; ErrorDispatchRunnable tag 2 carries it
                // to the callback.
                if (error != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(error, cb, 2));
                } else if (body != null) {
                    Object result;
                    try {
                        // decodeFromString throws on malformed or mismatched JSON; the catch turns
                        // that into a Result.Failure, so success and failure are told apart by
                        // type.
                        result = JsonHolder.json.decodeFromString(CoinObtainResponse.Companion.serializer(), body);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (!(result instanceof Result.Failure)) {
                        // On success, NullResultRunnable mode 0 gets the decoded
                        // CoinObtainResponse.
                        new Handler(Looper.getMainLooper()).post(new NullResultRunnable(0, result, cb));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable != null) {
                        // Decode failures are logged and reported through JsonErrorRunnable tag 4
                        // rather than the error path.
                        Log.e("GlobalApi", "API: json data format error: " + throwable);
                        new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(4, cb));
                    }
                }
                return Unit.INSTANCE;
            }
            // Every mode other than 0 takes this branch, pairing with NullResultRunnable mode 1
            // and tags 3 and 5.
            default: {
                ApiResultError error = (ApiResultError) errorLike;
                String body = (String) bodyLike;
                Function1 cb = this.callback;
                if (error != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(error, cb, 3));
                } else if (body != null) {
                    Object result;
                    try {
                        result = JsonHolder.json.decodeFromString(CoinSpendResponse.Companion.serializer(), body);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new NullResultRunnable(1, result, cb));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable != null) {
                        Log.e("GlobalApi", "API: json data format error: " + throwable);
                        new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(5, cb));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
