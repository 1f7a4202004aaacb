// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing), which is not served here.
package com.android.billingclient.api;

/** Callback for the client's setup. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
