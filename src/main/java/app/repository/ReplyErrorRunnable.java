/*
 * Runnable posted to hand an error to a two-argument (error, reply) callback.
 */
package app.repository;

import app.models.ApiResultError;

import kotlin.jvm.functions.Function2;

/**
 * Hands the error of a ResponseHandler mode 0 call to its callback as (error, null). ResponseHandler
 * passes kind 23.
 */
public final class ReplyErrorRunnable implements Runnable {
    public final ApiResultError error;
    public final int kind;
    public final Function2 callback;

    public ReplyErrorRunnable(ApiResultError error, int kind, Function2 callback) {
        this.error = error;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The error goes first and the reply slot stays null, the same (error, reply) order
        // ReplyDispatchRunnable uses for a success.
        this.callback.invoke(this.error, null);
    }
}
