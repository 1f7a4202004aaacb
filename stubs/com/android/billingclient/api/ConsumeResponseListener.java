// Stand-in for Google Play Billing's ConsumeResponseListener (com.android.billingclient:billing), which is not served here.
package com.android.billingclient.api;

/** Answer to BillingClient.consumeAsync. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
