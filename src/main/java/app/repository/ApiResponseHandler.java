/*
 * Turns an account API response, given as an error object and a raw JSON body, into a callback on
 * the Android main thread. invoke picks a branch by kind: an error goes to an error runnable, a
 * body is decoded into ApiResultAccountLogin and handed to SuccessDispatchRunnable, and a body
 * that fails to decode is logged and reported through an error runnable. Each branch posts its
 * runnable through a Handler on the main Looper, so invoke returns Unit before any callback runs.
 * The kind given to each runnable is fixed per branch and selects the matching case inside that
 * runnable.
 */
package app.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.models.ApiResultAccountLogin;
import app.models.ApiResultError;
import app.settings.ui.EmailCodeCallback;
import app.ui.actions.ResultHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Used as a two-argument Kotlin function: the first argument must be an ApiResultError or null and
 * the second a String or null, otherwise the casts at the start of each branch throw
 * ClassCastException.
 */
public final class ApiResponseHandler implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 5 have their own cases and every other value, negative
     * ones included, takes the default branch.
     */
    public final int kind;
    /**
     * Receives the outcome on the main thread: null after a successful decode, an ApiResultError
     * in every other posted case.
     */
    public final Function1 callback;
    /**
     * helper and context are not read by invoke itself; they are forwarded to
     * SuccessDispatchRunnable and, for kinds 4, 5 and default, to ResultMapRunnable and
     * ErrorResultRunnable.
     */
    public final AccountApi helper;
    public final Context context;

    public ApiResponseHandler(ApiClient client, Function1 callback, AccountApi helper, Context context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final Object invoke(Object errorLike, Object bodyLike) {
        // case 0 is written after default, but a switch matches by value, so kind 0 still reaches
        // its own branch and only values outside 0 to 5 fall to default.
        switch (this.kind) {
            // Kind 1: an error goes through ErrorDispatchRunnable kind 0, which also logs its
            // message; a decoded body goes to SuccessDispatchRunnable kind 1 and a decode failure
            // to JsonErrorRunnable kind 1.
            case 1:
                ApiResultError autoLoginError = (ApiResultError) errorLike;
                String autoLoginBody = (String) bodyLike;
                Function1 autoLoginCallback = this.callback;
                // An error takes priority: when both arguments are non-null the body is never
                // decoded.
                if (autoLoginError != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(autoLoginError, autoLoginCallback, 0));
                    return Unit.INSTANCE;
                } else if (autoLoginBody == null) {
                    // Neither an error nor a body: nothing is posted, so the callback is never
                    // invoked for this response.
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        // decodeFromString either returns the decoded value or throws; the catch
                        // wraps any Throwable into a Result.Failure, so result is one of the two
                        // and the checks below tell them apart.
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), autoLoginBody);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, autoLoginCallback, this.helper, this.context, 1));
                    }
                    // Only a Failure yields an exception; a decoded value gives null and returns
                    // here, so exactly one runnable is posted for each body, decoded or not.
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    // The exception text is only logged under the tag GlobalApi; the callback
                    // later gets a generic error, not the exception.
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(1, autoLoginCallback));
                    return Unit.INSTANCE;
                }
            // Kind 2: errors go through ResultDispatchRunnable kind 1, which only forwards them;
            // success and decode failures use SuccessDispatchRunnable kind 2 and JsonErrorRunnable
            // kind 2.
            case 2:
                ApiResultError obtainError = (ApiResultError) errorLike;
                String obtainBody = (String) bodyLike;
                Function1 obtainCallback = this.callback;
                if (obtainError != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultDispatchRunnable(obtainError, obtainCallback, 1));
                    return Unit.INSTANCE;
                } else if (obtainBody == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), obtainBody);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, obtainCallback, this.helper, this.context, 2));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(2, obtainCallback));
                    return Unit.INSTANCE;
                }
            // Kind 3: ErrorDispatchRunnable kind 1 forwards errors without logging; success uses
            // SuccessDispatchRunnable kind 3 and a decode failure JsonErrorRunnable kind 3.
            case 3:
                ApiResultError spendError = (ApiResultError) errorLike;
                String spendBody = (String) bodyLike;
                Function1 spendCallback = this.callback;
                if (spendError != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(spendError, spendCallback, 1));
                    return Unit.INSTANCE;
                } else if (spendBody == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), spendBody);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, spendCallback, this.helper, this.context, 3));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(3, spendCallback));
                    return Unit.INSTANCE;
                }
            // Kind 4: errors are localized by ResultMapRunnable kind 0 before reaching the
            // callback; a decode failure is reported through ErrorResultRunnable kind 0 instead of
            // JsonErrorRunnable, and success uses SuccessDispatchRunnable kind 4.
            case 4:
                ApiResultError bindError = (ApiResultError) errorLike;
                String bindBody = (String) bodyLike;
                if (bindError != null) {
                    // Kinds 4, 5 and default cast the callback to EmailCodeCallback. A callback of
                    // another type throws ClassCastException once an error or a body arrives.
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(bindError, (EmailCodeCallback) this.callback, this.helper, this.context, 0));
                    return Unit.INSTANCE;
                } else if (bindBody == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), bindBody);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, (EmailCodeCallback) this.callback, this.helper, this.context, 4));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    // ErrorResultRunnable is given helper and context but not the exception, so
                    // the parse error itself never reaches the callback.
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((EmailCodeCallback) this.callback, this.helper, this.context, 0));
                    return Unit.INSTANCE;
                }
            // Kind 5 mirrors kind 4 with ResultMapRunnable kind 1 and ErrorResultRunnable kind 1;
            // its SuccessDispatchRunnable kind 5 also sets AppState.currentUser before applying
            // the login result.
            case 5:
                ApiResultError loginError = (ApiResultError) errorLike;
                String loginBody = (String) bodyLike;
                if (loginError != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(loginError, (EmailCodeCallback) this.callback, this.helper, this.context, 1));
                    return Unit.INSTANCE;
                } else if (loginBody == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), loginBody);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, (EmailCodeCallback) this.callback, this.helper, this.context, 5));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((EmailCodeCallback) this.callback, this.helper, this.context, 1));
                    return Unit.INSTANCE;
                }
            // Default, for every kind outside 0 to 5: ResultMapRunnable kind 2,
            // ErrorResultRunnable kind 2 and SuccessDispatchRunnable kind 6.
            default:
                ApiResultError removeError = (ApiResultError) errorLike;
                String removeBody = (String) bodyLike;
                if (removeError != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultMapRunnable(removeError, (EmailCodeCallback) this.callback, this.helper, this.context, 2));
                    return Unit.INSTANCE;
                } else if (removeBody == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), removeBody);
                    } catch (Throwable throwable) {
                        result = kotlin.ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, (EmailCodeCallback) this.callback, this.helper, this.context, 6));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable == null) {
                        return Unit.INSTANCE;
                    }
                    android.util.Log.e("GlobalApi", "API: json data format error: ".concat(throwable.toString()));
                    new Handler(Looper.getMainLooper()).post(new ErrorResultRunnable((EmailCodeCallback) this.callback, this.helper, this.context, 2));
                    return Unit.INSTANCE;
                }
            // Kind 0: errors go through ResultDispatchRunnable kind 0, success through
            // SuccessDispatchRunnable kind 0 and decode failures through JsonErrorRunnable kind 0.
            // The callback is cast to ResultHandler, so a callback of another type throws
            // ClassCastException once an error or a body arrives.
            case 0:
                ApiResultError error = (ApiResultError) errorLike;
                String body = (String) bodyLike;
                Function1 callback = this.callback;
                if (error != null) {
                    new Handler(Looper.getMainLooper()).post(new ResultDispatchRunnable(error, (ResultHandler) callback, 0));
                    return Unit.INSTANCE;
                } else if (body == null) {
                    return Unit.INSTANCE;
                } else {
                    Object result = null;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), body);
                    } catch (Throwable throwable) {
                        result = ResultKt.createFailure(throwable);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new SuccessDispatchRunnable(result, (ResultHandler) callback, this.helper, this.context, 0));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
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
