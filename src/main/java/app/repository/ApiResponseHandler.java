package app.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.models.ApiResultAccountLogin;
import app.models.ApiResultError;
import app.settings.ui.SettingsCallback;
import app.ui.actions.ResultHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Receives (error, body) from an API call and posts the outcome through a main-looper Handler.
 * Callbacks therefore run on the UI thread whichever thread delivered the response. Every kind
 * decodes the body as ApiResultAccountLogin.
 */
public final class ApiResponseHandler implements Function2 {
    public final int kind;
    public final Function1 callback;
    public final AccountApi helper;
    public final Context context;

    public ApiResponseHandler(ApiClient client, Function1 callback, AccountApi helper, Context context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // Kind 0 posts ResultDispatchRunnable(0) on an error, SuccessDispatchRunnable(0) on a
        // decoded body and JsonErrorRunnable(0) on a decode failure. Kind 1 uses
        // ErrorDispatchRunnable(0), SuccessDispatchRunnable(1) and JsonErrorRunnable(1), and each
        // of these logs. Kind 2 uses ResultDispatchRunnable(1), SuccessDispatchRunnable(2) and
        // JsonErrorRunnable(2). Kind 3 uses ErrorDispatchRunnable(1), SuccessDispatchRunnable(3)
        // and JsonErrorRunnable(3). Kinds 4, 5 and every other value use ResultMapRunnable 0, 1 or
        // 2, SuccessDispatchRunnable 4, 5 or 6, and ErrorResultRunnable 0, 1 or 2.
        switch (this.kind) {
            case 1:
                ApiResultError error1 = (ApiResultError) obj1;
                String str1 = (String) obj2;
                Function1 callback1 = this.callback;
                // An error takes precedence over any body, and the body is not read.
                if (error1 != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(error1, callback1, 0));
                    return Unit.INSTANCE;
                } else if (str1 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str1);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    // Exactly one outcome is posted: success when decoding worked, otherwise the
                    // logged decode error below.
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, callback1, this.helper, this.context, 1));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    // The decode failure is logged under the "GlobalApi" tag before the error
                    // runnable is posted.
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(1, callback1));
                    return Unit.INSTANCE;
                }
            case 2:
                ApiResultError error2 = (ApiResultError) obj1;
                String str2 = (String) obj2;
                Function1 callback2 = this.callback;
                if (error2 != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultDispatchRunnable(error2, callback2, 1));
                    return Unit.INSTANCE;
                } else if (str2 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str2);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, callback2, this.helper, this.context, 2));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(2, callback2));
                    return Unit.INSTANCE;
                }
            case 3:
                ApiResultError error3 = (ApiResultError) obj1;
                String str3 = (String) obj2;
                Function1 callback3 = this.callback;
                if (error3 != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(error3, callback3, 1));
                    return Unit.INSTANCE;
                } else if (str3 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str3);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, callback3, this.helper, this.context, 3));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(3, callback3));
                    return Unit.INSTANCE;
                }
            case 4:
                ApiResultError error4 = (ApiResultError) obj1;
                String str4 = (String) obj2;
                if (error4 != null) {
                    // Kinds 4, 5 and default cast the callback to SettingsCallback. A callback of
                    // another type throws ClassCastException once an error or a body arrives.
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(error4, (SettingsCallback) this.callback, this.helper, this.context, 0));
                    return Unit.INSTANCE;
                } else if (str4 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str4);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, (SettingsCallback) this.callback, this.helper, this.context, 4));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    // Decode failures for these kinds go to ErrorResultRunnable and not to
                    // JsonErrorRunnable.
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((SettingsCallback) this.callback, this.helper, this.context, 0));
                    return Unit.INSTANCE;
                }
            case 5:
                ApiResultError error5 = (ApiResultError) obj1;
                String str5 = (String) obj2;
                if (error5 != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(error5, (SettingsCallback) this.callback, this.helper, this.context, 1));
                    return Unit.INSTANCE;
                } else if (str5 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str5);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, (SettingsCallback) this.callback, this.helper, this.context, 5));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((SettingsCallback) this.callback, this.helper, this.context, 1));
                    return Unit.INSTANCE;
                }
            // Handles every kind not listed, negative values included, and posts success as kind
            // 6.
            default:
                ApiResultError error6 = (ApiResultError) obj1;
                String str6 = (String) obj2;
                if (error6 != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(error6, (SettingsCallback) this.callback, this.helper, this.context, 2));
                    return Unit.INSTANCE;
                } else if (str6 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str6);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, (SettingsCallback) this.callback, this.helper, this.context, 6));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((SettingsCallback) this.callback, this.helper, this.context, 2));
                    return Unit.INSTANCE;
                }
            // Although written after default, this case still handles kind 0, while default takes
            // only the values not listed.
            case 0:
                ApiResultError error7 = (ApiResultError) obj1;
                String str7 = (String) obj2;
                Function1 callback = this.callback;
                if (error7 != null) {
                    // Kind 0 casts the callback to ResultHandler, and a callback of another type
                    // throws ClassCastException.
                    new Handler(Looper.getMainLooper()).post(new ResultDispatchRunnable(error7, (ResultHandler) callback, 0));
                    return Unit.INSTANCE;
                } else if (str7 == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), str7);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    Object data = result;
                    if (!(data instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(data, (ResultHandler) callback, this.helper, this.context, 0));
                    }
                    Throwable throwable = data instanceof Result.Failure ? ((Result.Failure) data).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(0, (ResultHandler) callback));
                    return Unit.INSTANCE;
                }
        }
    }
}
