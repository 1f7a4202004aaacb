// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing), which is not served here.
package com.android.billingclient.api;

import java.util.List;

/** Answer to BillingClient.queryProductDetailsAsync. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
