/*
 * Packs a two-argument callback together with a string and a login result, so the call can be run
 * later as a Runnable that invokes the callback with that string and result.
 */
package app.billing;

import app.models.ApiResultAccountLogin;

import com.gardanex.AppActivity;

import kotlin.jvm.functions.Function2;

public final class CallbackRunnable implements Runnable
{
    public final int kind;
    public final Function2 target;
    public final String text;
    public final ApiResultAccountLogin result;

    public CallbackRunnable(final Function2 receiver, final String text, final ApiResultAccountLogin apiResultAccountLogin, final int kind) {
        this.kind = kind;
        this.target = receiver;
        this.text = text;
        this.result = apiResultAccountLogin;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final ApiResultAccountLogin result = this.result;
        final String text = this.text;
        final Function2 target = this.target;
        // Both branches make the same call, so kind does not change what the target receives. A
        // null target throws when run.
        if (kind != 0) {
            final int initialFlag = AppActivity.initialFlag;
            target.invoke(text, result);
        }
        else {
            final int initialFlag2 = AppActivity.initialFlag;
            target.invoke(text, result);
        }
    }
}
