/*
 * Decodes replies for requests posted with a fixed target and forwards the outcome on the main
 * looper. Mode 0 treats target as a Function2 and decodes ApiResultReply, as
 * resetRepositoryPassword uses; any other mode treats it as an AdminUserFragment and decodes
 * ApiResultAdminUserList, as listAdminUsers uses. In each mode an error, a decoded reply and a
 * decode failure go to three different runnables, and a call with neither error nor body posts
 * nothing.
 */
package app.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrenia.common.ui.settings.AdminUserFragment;

import admin.AdminUserRunnable;

import app.models.ApiResultAdminUserList;
import app.models.ApiResultError;
import app.models.ApiResultReply;

import errors.ErrorRunnable;

import fragments.FragmentErrorRunnable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResponseHandler
implements Function2 {
    public final int mode;
    /**
     * Its type depends on mode; a mismatch throws ClassCastException when the reply arrives, not
     * at construction.
     */
    public final Object target;

    public ResponseHandler(ApiClient apiClient, Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object errorLike, Object bodyLike) {
        switch (this.mode) {
            case 0: {
                ApiResultError error = (ApiResultError) errorLike;
                String body = (String) bodyLike;
                Function2 handler = (Function2) this.target;
                // Errors go to ReplyErrorRunnable tag 23 before any body is looked at.
                if (error != null) {
                    new Handler(Looper.getMainLooper()).post(new ReplyErrorRunnable(error, 23, handler));
                } else if (body != null) {
                    Object result;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultReply.Companion.serializer(), body);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (!(result instanceof Result.Failure)) {
                        // A decoded ApiResultReply reaches the handler through
                        // ReplyDispatchRunnable tag 29.
                        new Handler(Looper.getMainLooper()).post(new ReplyDispatchRunnable(result, handler, 29, false));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable != null) {
                        Log.e("GlobalApi", "API: json data format error: " + throwable);
                        // Decode failures are logged, then ErrorRunnable tag 2 notifies the
                        // handler.
                        new Handler(Looper.getMainLooper()).post(new ErrorRunnable(2, handler));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ApiResultError error = (ApiResultError) errorLike;
                String body = (String) bodyLike;
                AdminUserFragment fragment = (AdminUserFragment) this.target;
                // On the fragment path, errors go via FragmentErrorRunnable tag 3, rows via
                // AdminUserRunnable tag 9 and decode failures via ErrorRunnable tag 22.
                if (error != null) {
                    new Handler(Looper.getMainLooper()).post(new FragmentErrorRunnable(error, 3, fragment));
                } else if (body != null) {
                    Object result;
                    try {
                        result = JsonHolder.json.decodeFromString(ApiResultAdminUserList.Companion.serializer(), body);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (!(result instanceof Result.Failure)) {
                        new Handler(Looper.getMainLooper()).post(new AdminUserRunnable(result, 9, fragment));
                    }
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable != null) {
                        Log.e("GlobalApi", "API: json data format error: " + throwable);
                        new Handler(Looper.getMainLooper()).post(new ErrorRunnable(22, fragment));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
