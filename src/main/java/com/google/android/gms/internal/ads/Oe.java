package com.google.android.gms.internal.ads;

import app.models.ApiResultError;

import kotlin.jvm.functions.Function2;

/**
 * App runnable that R8 merged into this class name (kind 23): hands the error of a ResponseHandler
 * mode 0 call to its callback as (error, null).
 */
public final class Oe implements Runnable {
    public final ApiResultError error;
    public final int kind;
    public final Function2 callback;

    public Oe(ApiResultError error, int kind, Function2 callback) {
        this.error = error;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke(this.error, null);
    }
}
