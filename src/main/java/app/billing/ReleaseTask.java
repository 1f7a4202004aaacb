/*
 * Retries a purchase check by calling the activity's verifyPurchase again with the stored purchase
 * and the same fromRestore flag. The task holds the activity until it runs, and each run sends one
 * more check.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.gardanex.AppActivity;

/**
 * Posted by EventRunnable 10 s after the server answered a purchase check with an error it doesn't
 * name: sends the same purchase to the server again.
 */
public final class ReleaseTask implements Runnable
{
    public final AppActivity activity;
    public final boolean fromRestore;
    public final Purchase purchase;

    public ReleaseTask(final AppActivity activity, final boolean fromRestore, final Purchase purchase) {
        this.activity = activity;
        this.fromRestore = fromRestore;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        this.activity.verifyPurchase(this.fromRestore, this.purchase);
    }
}
