/*
 * Decodes the reply to the email/code request and delivers it on the main looper to the Function3
 * callback together with the context. A transport error goes out through ResultRunnable tag 15 and
 * a decoded ApiResultEmailCode through tag 16. A body that fails to decode is logged and reported
 * through ReplyDispatchRunnable tag 28, and a call with neither error nor body posts nothing.
 */
package app.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.models.ApiResultEmailCode;
import app.models.ApiResultError;

import handlers.ResultRunnable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EmailCodeResponseHandler implements Function2 {
    public final Context context;
    public final Function3 callback;

    public EmailCodeResponseHandler(ApiClient apiClient, Context context, Function3 emailCodeCallback) {
        this.context = context;
        this.callback = emailCodeCallback;
    }

    @Override
    public final Object invoke(Object errorLike, Object bodyLike) {
        ApiResultError error = (ApiResultError) errorLike;
        String body = (String) bodyLike;
        Function3 emailCodeCallback = this.callback;
        Context context = this.context;
        // The error is handled before the body, so a body that arrives with an error is ignored.
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(new ResultRunnable(error, context, emailCodeCallback, 15));
        } else if (body != null) {
            Object result;
            try {
                result = JsonHolder.json.decodeFromString(ApiResultEmailCode.Companion.serializer(), body);
            } catch (Throwable e) {
                // Any decode exception is wrapped as a Result.Failure, which the instanceof checks
                // below separate from a decoded value.
                result = ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(result, context, emailCodeCallback, 16));
            }
            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (throwable != null) {
                Log.e("GlobalApi", "API: json data format error: " + throwable);
                new Handler(Looper.getMainLooper()).post(new ReplyDispatchRunnable(context, emailCodeCallback, 28, false));
            }
        }
        return Unit.INSTANCE;
    }
}
