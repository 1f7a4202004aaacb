/*
 * Runnable posted to the main looper to deliver a reply; first holds the reply and second the
 * callback, and kind picks the callback's shape.
 */
package app.repository;

import app.models.ApiResultError;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Main-thread deliveries of a reply, chosen by kind. Kind 28 tells an email/code
 * callback (error, interval, code) that the reply did not decode; kind 29 hands a decoded
 * ApiResultReply to a ResponseHandler mode 0 callback as (null, reply).
 */
public final class ReplyDispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public ReplyDispatchRunnable(Object first, Object second, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 28 treats second as a three-argument callback and ignores first; any other kind
        // takes the two-argument path with first as the reply.
        if (this.kind == 28) {
            ((Function3) this.second).invoke(new ApiResultError("API: json data format error"), null, null);
        } else {
            ((Function2) this.second).invoke(null, this.first);
        }
    }
}
