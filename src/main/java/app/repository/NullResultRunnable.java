/*
 * Finishes a successful coin call on the main thread by invoking the callback with null once the
 * decoded payload is present. Mode 0 expects a CoinObtainResponse and any other mode a
 * CoinSpendResponse, matching the modes ApiResponseCallback uses; a non-null payload of the other
 * type fails the cast with ClassCastException.
 */
package app.repository;

import app.models.CoinObtainResponse;
import app.models.CoinSpendResponse;

import kotlin.jvm.functions.Function1;

public final class NullResultRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Function1 callback;

    public NullResultRunnable(int mode, Object payload, Function1 callback) {
        this.mode = mode;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A null payload invokes nothing, and the decoded response itself is never passed
                // on, only null.
                if ((CoinObtainResponse) this.payload != null) {
                    this.callback.invoke(null);
                }
                return;
            default:
                if ((CoinSpendResponse) this.payload != null) {
                    this.callback.invoke(null);
                }
                return;
        }
    }
}
