// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing), which is not served here.
package com.android.billingclient.api;

import java.util.List;

/** Told of purchases made through the billing flow; the stand-in starts none. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
