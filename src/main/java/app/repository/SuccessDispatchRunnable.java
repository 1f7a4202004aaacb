/*
 * Runnable posted after a login response body decodes: for a non-null result it calls
 * AccountApi.applyLoginResult with the context, then invokes the callback with null, carrying no
 * error. Kinds 1 and 5 add a step before applying; the other kinds differ only in number. A null
 * result leaves the callback uncalled.
 */
package app.repository;

import android.content.Context;

import app.models.ApiResultAccountLogin;
import kotlin.jvm.functions.Function1;

public final class SuccessDispatchRunnable implements Runnable {
    public final int kind;
    public final Object result;
    public final Function1 callback;
    public final AccountApi handler;
    public final Context context;

    public SuccessDispatchRunnable(Object result, Function1 callback, AccountApi handler, Context context, int kind) {
        this.kind = kind;
        this.result = result;
        this.callback = callback;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                if (result != null) {
                    // Kind 1 first passes null to AppState's logger, before the login result is
                    // applied.
                    AppState.INSTANCE.logger.log(null);
                    // The return value is ignored; the call throws NullPointerException if handler
                    // is null, before the static applyLoginResult runs, which does not take the
                    // handler.
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    // The callback runs only after applyLoginResult returns; if that call throws,
                    // the callback is skipped.
                    this.callback.invoke(null);
                }
                return;
            case 2:
                if (result != null) {
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
            case 3:
                if (result != null) {
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
            case 4:
                if (result != null) {
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
            case 5:
                if (result != null) {
                    // Kind 5 copies the reference in state into currentUser before applying the
                    // result, so currentUser points at the profile object state held at that
                    // moment.
                    AppState.INSTANCE.currentUser = AppState.INSTANCE.state;
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
            case 6:
                if (result != null) {
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
            default: // case 0:
                if (result != null) {
                    this.handler.getClass();
                    AccountApi.applyLoginResult(context, (ApiResultAccountLogin) this.result);
                    this.callback.invoke(null);
                }
                return;
        }
    }
}
